/*
 * Follows the launch chain: InitActivity finishes at once and starts the next screen,
 * SplashscreenActivity shows its title in an asset font and later starts MainActivity, and
 * MainActivity with fresh preferences checks rbBack and rbFitXY.
 */
package com.ralnonex.realtimescreenshotviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensSplashThenMainWithDefaults() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertTrue(init.isFinishing());
        Intent toSplash = shadowOf(init).getNextStartedActivity();

        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class, toSplash).setup().get();
        TextView title = splash.findViewById(R.id.textViewTitle);
        assertEquals("Real Status Bar Screenshot Viewer", title.getText().toString());
        assertEquals("fonts/dark.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        // Draining the main looper right away starts nothing, so the move to MainActivity is
        // delayed rather than immediate.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A real 2.3-second wait, followed by another drain, lets the delayed move run, after
        // which the splash is finishing.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rbBack)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rbFitXY)).isChecked());
    }
}
