/*
 * Launch entry point that forwards straight to SplashscreenActivity and finishes itself, so it
 * never stays in the back stack and Back from later screens never returns to it.
 */
package com.ralnonex.realtimescreenshotviewer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class InitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SwitchScreens();
    }

    private void SwitchScreens()
    {
        Intent intent = new Intent(this, SplashscreenActivity.class);
        startActivity(intent);
        finish();
    }
}
