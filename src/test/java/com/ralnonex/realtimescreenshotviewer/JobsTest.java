/*
 * Drives MainActivity and ViewerActivity end to end under Robolectric with native graphics, so
 * real PNG files decode into bitmaps. Tests click controls by id or visible text and feed picker
 * results back through pick, which checks the intent MainActivity sends and builds the viewer from
 * whatever it starts next. They cover stored tap and scale choices, bar cropping, error toasts,
 * scale cycling, leaving the viewer, and the About and Contact Us screens.
 */
package com.ralnonex.realtimescreenshotviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Uri png;

    @Before
    public void setUp() throws Exception {
        // The app's static fields outlive each test.
        AppSpecific.gloOnTap = null;
        File file = folder.newFile("shot.png");
        // A 360 by 640 PNG on disk is tall enough to survive the bar cropping, and its file URI
        // can be opened by the content resolver.
        ImageIO.write(new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "png", file);
        png = Uri.fromFile(file);
    }

    private static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is a case-insensitive containment on view text; the first match wins, and an
        // empty result throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    private static void click(Activity activity, String text) {
        find(activity, text).performClick();
    }

    // Opens the picker, hands back the given result and starts the viewer if MainActivity asks for it.
    private static ViewerActivity pick(MainActivity main, int resultCode, Uri uri) {
        click(main, "Open");
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertTrue(request.hasCategory(Intent.CATEGORY_OPENABLE));
        // Delivers the result as if the picker returned it, so MainActivity's result handling runs
        // before the next check.
        shadowOf(main).receiveResult(request, resultCode, new Intent().setData(uri));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null means MainActivity started nothing after the result, as on cancel or a file it
        // rejects.
        if (next == null) { return null; }
        assertEquals(ViewerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ViewerActivity.class, next).setup().get();
    }

    private static ImageView image(ViewerActivity viewer) {
        return viewer.findViewById(R.id.imageView);
    }

    @Test
    public void tapModeIsStoredAndCheckedNextTime() {
        // Each choice is clicked in one instance and checked in a second, fresh instance, so only
        // a stored setting can make it pass.
        for (int id : new int[] {R.id.rbCrash, R.id.rbExit, R.id.rbBack}) {
            main().get().findViewById(id).performClick();
            assertTrue(((RadioButton) main().get().findViewById(id)).isChecked());
        }
    }

    @Test
    public void scaleModeIsStoredAndShownByTheViewer() {
        MainActivity main = main().get();
        main.findViewById(R.id.rbCenterCrop).performClick();
        assertEquals(ScaleType.CENTER_CROP, image(pick(main, Activity.RESULT_OK, png)).getScaleType());
        assertTrue(((RadioButton) main().get().findViewById(R.id.rbCenterCrop)).isChecked());

        // The same MainActivity is reused, so the second pick must read the newer choice rather
        // than one kept from the first.
        main.findViewById(R.id.rbFitXY).performClick();
        assertEquals(ScaleType.FIT_XY, image(pick(main, Activity.RESULT_OK, png)).getScaleType());
        assertTrue(((RadioButton) main().get().findViewById(R.id.rbFitXY)).isChecked());
    }

    @Test
    public void openShowsThePickedScreenshotWithoutTheBars() {
        Bitmap shown = ((BitmapDrawable) image(pick(main().get(), Activity.RESULT_OK, png)).getDrawable()).getBitmap();
        // The width is untouched; the height loses 24 and 48 pixels, the amounts this test expects
        // RemoveStatusAndNavBars to cut for the two bars here.
        assertEquals(360, shown.getWidth());
        assertEquals(640 - 24 - 48, shown.getHeight());
    }

    @Test
    public void openFailuresShowTheirMessage() throws Exception {
        MainActivity main = main().get();
        assertNull(pick(main, Activity.RESULT_CANCELED, png));
        assertNull(ShadowToast.getTextOfLatestToast());

        File text = folder.newFile("notes.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        File icon = folder.newFile("icon.png"); // No taller than the status and navigation bars
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", icon);
        // The three files fail in turn as undecodable text, a missing file that cannot be opened,
        // and a 48-pixel-tall image no taller than the bars.
        for (File bad : new File[] {text, new File(folder.getRoot(), "gone.png"), icon}) {
            // Clearing toasts first keeps an earlier failure's message from satisfying the next
            // assertion.
            ShadowToast.reset();
            assertNull(pick(main, Activity.RESULT_OK, Uri.fromFile(bad)));
            assertEquals("Error with selected file.", ShadowToast.getTextOfLatestToast());
        }

        // With activity checking on, starting an intent that nothing resolves throws, which is the
        // path that shows the File Manager message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(main, "Open");
        assertEquals("Please install a File Manager.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerTapsStepThroughTheScaleTypes() {
        ImageView image = image(pick(main().get(), Activity.RESULT_OK, png));
        ScaleType[] steps = {ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE, ScaleType.FIT_CENTER,
                ScaleType.FIT_END, ScaleType.FIT_START, ScaleType.FIT_XY, ScaleType.MATRIX, ScaleType.CENTER};
        // Nine taps walk all eight scale types and wrap: the eighth tap reaches MATRIX and toasts
        // 0, the ninth returns to CENTER and toasts 1.
        for (int i = 0; i < steps.length; i++) {
            image.performClick();
            assertEquals(steps[i], image.getScaleType());
            assertEquals(String.valueOf((i + 1) % 8), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingTheViewerFollowsTheTapMode() {
        ActivityController<MainActivity> back = main();
        // In back mode the main screen stays alive after opening the viewer and survives a pause
        // and resume.
        assertNotNull(pick(back.get(), Activity.RESULT_OK, png));
        assertFalse(back.get().isFinishing());
        back.pause().resume();

        MainActivity exit = main().get();
        exit.findViewById(R.id.rbExit).performClick();
        // In exit mode MainActivity is finishing by the time the viewer has been started.
        pick(exit, Activity.RESULT_OK, png);
        assertTrue(exit.isFinishing());

        ActivityController<MainActivity> crash = main();
        crash.get().findViewById(R.id.rbCrash).performClick();
        crash.pause().resume(); // Back from the picker, before the viewer opens: no crash yet.
        pick(crash.get(), Activity.RESULT_OK, png);
        // Crash mode only throws on the resume after a viewer was opened; the method reference
        // lets assertThrows run resume itself.
        assertThrows(ArithmeticException.class, crash.pause()::resume);
    }

    @Test
    public void aboutAndContactUsOpenTheirScreens() {
        MainActivity main = main().get();
        click(main, "About");
        Intent about = shadowOf(main).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(find(shown, "Version 1.0").isShown());

        click(main, "Contact Us");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact Us wraps an email send intent in a chooser; the inner intent carries the
        // recipient and subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[] {"service@appmaker.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Screenshot Viewer Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
