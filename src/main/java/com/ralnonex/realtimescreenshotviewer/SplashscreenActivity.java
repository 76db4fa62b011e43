/*
 * Splash screen that styles its title and version text with a font loaded from the app's assets,
 * then opens MainActivity after about two seconds and finishes itself. A java.util.Timer ticks on
 * its own thread and posts each tick to the UI thread, so the counter t_cnt and the screen switch
 * are only touched there.
 */
package com.ralnonex.realtimescreenshotviewer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashscreenActivity extends AppCompatActivity {

    Timer t;
    /**
     * Tick counter; it is read and incremented only inside the runnable posted with runOnUiThread.
     */
    int t_cnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        TextView tv = findViewById(R.id.textViewTitle);
        tv.setText("Real Status Bar Screenshot Viewer");
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/dark.ttf");
        tv.setTypeface(type);
        TextView tv2 = findViewById(R.id.textViewVersion);
        tv2.setTypeface(type);

        WaitABit();
    }

    private void WaitABit()
    {
        t_cnt = 0;

        t = new Timer();
        // The first tick runs at once, then one every 500 ms. Ticks at 0, 500, 1000, 1500 and 2000
        // ms raise t_cnt to 1 through 5, and the fifth passes the > 4 test, so the switch happens
        // about 2 s after start.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                SplashscreenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        t_cnt++;
                        System.out.println("Waiting...");
                        if (t_cnt > 4)
                        {
                            System.out.println("Done...");
                            // Stopping the timer before LoadTheApp ends further scheduled ticks,
                            // so they cannot start MainActivity a second time.
                            t.cancel();
                            t.purge();
                            LoadTheApp();
                        }
                    }
                });
            }
        }, 0, 500);//500 milliseconds
    }

    // Back or a rotation destroys this screen; its timer must not open MainActivity after that.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        t.cancel();
    }

    private void LoadTheApp()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
