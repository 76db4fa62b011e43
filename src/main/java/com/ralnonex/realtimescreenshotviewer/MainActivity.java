/*
 * Main screen where the user picks an image through the system content picker; it stores the
 * chosen URI and processed bitmap in AppSpecific's static fields and then opens ViewerActivity to
 * show it. Two radio groups choose the tap mode (Crash, Back, Exit) and the scale mode (Center
 * Crop, Fit XY). Clicks write these to shared preferences and to AppSpecific.gloOnTap and
 * gloScaleMode, and onResume reloads both from preferences and rechecks the buttons. Those static
 * fields are the only link to ViewerActivity, which reads gloScaleMode and sets the gloImageShown
 * flag that onResume checks.
 */
package com.ralnonex.realtimescreenshotviewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties onActivityResult to the picker started in Open; results carrying any
     * other code are ignored.
     */
    private static final int FILE_SELECTED = 1;

    RadioGroup rg0, rg1;
    RadioButton rbCrash, rbBack, rbExit, rbFitXY, rbCenterCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rg0 = findViewById(R.id.rg0);
        rg1 = findViewById(R.id.rg1);
        rbBack = findViewById(R.id.rbBack);
        rbCrash = findViewById(R.id.rbCrash);
        rbExit = findViewById(R.id.rbExit);
        rbCenterCrop = findViewById(R.id.rbCenterCrop);
        rbFitXY = findViewById(R.id.rbFitXY);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // If gloOnTap is still null, it becomes an empty string so the equals call below can run;
        // SetDefaultTapMode replaces it afterwards.
        if (AppSpecific.gloOnTap == null) { AppSpecific.gloOnTap = ""; }
        // ViewerActivity sets gloImageShown in its onCreate and it is cleared below, so this branch
        // runs only on returning here from the viewer with Crash selected.
        if (AppSpecific.gloOnTap.equals("Crash") == true && AppSpecific.gloImageShown == true)
        {
            int pCrash = 0 / 0; // Deliberate crash when returning from the viewer in "Crash" mode
        }
        // Cleared after the check, so a later resume that was not preceded by a viewer visit skips
        // the Crash branch.
        AppSpecific.gloImageShown = false;

        // Both modes are reread from preferences on every resume, so the radio groups match the
        // last saved choice.
        SetDefaultTapMode();
        SetDefaultScaleMode();
    }

    private void Open()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().toString());

        intent.addCategory(Intent.CATEGORY_OPENABLE);      // Only return URIs that can be opened.

        intent.setDataAndType(uri, "image/*");        // Only images

        try {
            startActivityForResult(intent, FILE_SELECTED);
        } catch (ActivityNotFoundException e) { // If no file manager
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickOpen(View view)
    {
        Open();
    }

    private void SetDefaultTapMode()
    {
        AppSpecific.gloOnTap = GeneralFunctions01.Cfg.ReadSharedPreference(this, "OnTap");
        // A preference that was never saved reads as an empty string and becomes Back. For
        // example, a stored "Exit" selects rbExit.
        if (AppSpecific.gloOnTap.equals("")) { AppSpecific.gloOnTap = "Back"; }
        int pSetChecked = 0;
        if (AppSpecific.gloOnTap.equals("Crash")) { pSetChecked = rbCrash.getId(); } else
        {
            if (AppSpecific.gloOnTap.equals("Back")) { pSetChecked = rbBack.getId(); } else
            {
                if (AppSpecific.gloOnTap.equals("Exit")) { pSetChecked = rbExit.getId(); }
            }
        }
        rg0.check(pSetChecked);
    }

    private void SetDefaultScaleMode()
    {
        AppSpecific.gloScaleMode = GeneralFunctions01.Cfg.ReadSharedPreference(this, "ScaleMode");
        // An unsaved scale mode reads as empty and becomes Fit XY; only "Center Crop" and "Fit XY"
        // map to a button in rg1.
        if (AppSpecific.gloScaleMode.equals("")) { AppSpecific.gloScaleMode = "Fit XY"; }
        int pSetChecked = 0;
        if (AppSpecific.gloScaleMode.equals("Center Crop")) { pSetChecked = rbCenterCrop.getId(); AppSpecific.gloScaleMode = "Center Crop"; } else
        {
            if (AppSpecific.gloScaleMode.equals("Fit XY")) { pSetChecked = rbFitXY.getId(); AppSpecific.gloScaleMode = "Fit XY"; }
        }

        rg1.check(pSetChecked);
    }



    /**
     * Shared click handler for the buttons in both groups. A preference is written only when the
     * clicked button is now checked. The tap cases also set gloOnTap and the scale cases
     * gloScaleMode, so SwitchScreen and ViewerActivity see the new mode without rereading
     * preferences.
     */
    public void onRadioButtonClicked0(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rbCrash:
                if (checked)
                {
                    GeneralFunctions01.Cfg.WriteSharedPreference(this, "OnTap", "Crash");
                }
                AppSpecific.gloOnTap = "Crash";
                break;
            case R.id.rbBack:
                if (checked)
                {
                    GeneralFunctions01.Cfg.WriteSharedPreference(this, "OnTap", "Back");
                }
                AppSpecific.gloOnTap = "Back";
                break;
            case R.id.rbExit:
                if (checked)
                {
                    GeneralFunctions01.Cfg.WriteSharedPreference(this, "OnTap", "Exit");
                }
                AppSpecific.gloOnTap = "Exit";
                break;
            // The scale cases change only gloScaleMode; an open viewer keeps its scale type,
            // because ViewerActivity reads the mode only in onCreate.
            case R.id.rbCenterCrop:
                if (checked)
                {
                    GeneralFunctions01.Cfg.WriteSharedPreference(this, "ScaleMode", "Center Crop");
                }
                AppSpecific.gloScaleMode = "Center Crop";
                break;
            case R.id.rbFitXY:
                if (checked)
                {
                    GeneralFunctions01.Cfg.WriteSharedPreference(this, "ScaleMode", "Fit XY");
                }
                AppSpecific.gloScaleMode = "Fit XY";
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled pick or a different request code leaves the current image and URI untouched.
        if (requestCode == FILE_SELECTED && resultCode == RESULT_OK)
        {
            // A document path is returned here
            if (resultData != null) {
                // The URI is stored before decoding. If GetBitmapFromURI throws, gloCurrImageUri
                // already names the failed file while gloCurrImage still holds the previous
                // bitmap.
                AppSpecific.gloCurrImageUri = resultData.getData();
                try {
                    Bitmap bitmap = AppSpecific.GetBitmapFromURI(this, AppSpecific.gloCurrImageUri);
                    // The viewer reads gloCurrImage in its onCreate, so it must be set before
                    // SwitchScreen starts it.
                    AppSpecific.gloCurrImage = AppSpecific.RemoveStatusAndNavBars(this, bitmap);

                    SwitchScreen();
                } catch (IOException e) {
                    Toast.makeText(this, "Error with selected file.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Starts the viewer. In Exit mode this screen also finishes, so Back from the viewer cannot
     * return here and onResume's Crash check never runs; in Back and Crash modes it stays beneath
     * the viewer.
     */
    private void SwitchScreen()
    {
        Intent intent = new Intent(this, ViewerActivity.class);
        startActivity(intent);
        if (AppSpecific.gloOnTap.equals("Exit") == true)
        {
            finish();
        }
    }

    public void onClickShowAbout(View view)
    {
        SwitchAbout();
    }

    private void SwitchAbout()
    {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    public void onClickContactUs(View view)
    {
        // Builds a send intent aimed at mail clients; EXTRA_EMAIL takes a String array. If no app
        // can handle the chooser, the exception is swallowed and nothing is shown.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"service@appmaker.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Screenshot Viewer Feedback");
        i.putExtra( Intent.EXTRA_TEXT   , "" );

        try {
            startActivity(Intent.createChooser(i, "Choose an email client from..."));
        } catch (android.content.ActivityNotFoundException ex) {}
    }
}
