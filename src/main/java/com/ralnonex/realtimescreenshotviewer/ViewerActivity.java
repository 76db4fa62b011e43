/*
 * Full-screen viewer for the bitmap that MainActivity loaded into AppSpecific.gloCurrImage, using
 * the scale type named by gloScaleMode. It sets gloImageShown so MainActivity's onResume can tell
 * it is being returned to from here. A Change button steps the ImageView through every
 * ImageView.ScaleType, and imgMode holds the position between taps.
 */
package com.ralnonex.realtimescreenshotviewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class ViewerActivity extends AppCompatActivity {

    private static final int FILE_SELECTED = 1;
    ImageView pImgView;
    /**
     * Starts at 0 whatever scale type onCreate applied, so the first Change tap always gives
     * CENTER.
     */
    int imgMode;
    boolean pImgLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        pImgView = findViewById(R.id.imageView);
        pImgView.setImageBitmap(AppSpecific.gloCurrImage);

        // Only the exact string "Center Crop" picks CENTER_CROP; any other value, including an
        // empty one, falls back to FIT_XY.
        if (AppSpecific.gloScaleMode.equals("Center Crop") == true)
        {
            pImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else
        {
            pImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        AppSpecific.gloImageShown = true;
    }

    public void onClickChange(View view)
    {
        Change();
    }

    // Cycles through the scale types, showing the mode number
    private void Change()
    {
        // Trace: taps 1 through 7 give CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_END,
        // FIT_START and FIT_XY. Tap 8 sets MATRIX and resets imgMode to 0, so the ninth tap starts
        // over at CENTER.
        imgMode++;
        if (imgMode == 1) { pImgView.setScaleType(ImageView.ScaleType.CENTER); } else
        {
            if (imgMode == 2) { pImgView.setScaleType(ImageView.ScaleType.CENTER_CROP); } else
            {
                if (imgMode == 3) { pImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE); } else
                {
                    if (imgMode == 4) { pImgView.setScaleType(ImageView.ScaleType.FIT_CENTER); } else
                    {
                        if (imgMode == 5) { pImgView.setScaleType(ImageView.ScaleType.FIT_END); } else
                        {
                            if (imgMode == 6) { pImgView.setScaleType(ImageView.ScaleType.FIT_START); } else
                            {
                                if (imgMode == 7) { pImgView.setScaleType(ImageView.ScaleType.FIT_XY); } else
                                {
                                    if (imgMode == 8) { pImgView.setScaleType(ImageView.ScaleType.MATRIX); imgMode = 0; }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The toast shows imgMode after the step, so MATRIX is reported as 0 rather than 8.
        Toast.makeText(this, String.valueOf(imgMode), Toast.LENGTH_SHORT).show();
    }
}
