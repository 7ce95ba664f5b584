/*
 * Tests of the start screen's two ways into the editor: the gallery pick and the camera screen.
 * Each test presses a button, takes the activity-for-result intent that Robolectric recorded, and
 * feeds back a result through receiveResult. When the editor should open, the test builds it from
 * the intent the start screen launched and checks the picture it shows. A third test checks that
 * cancelled and unreadable results start no editor.
 */
package magical.lightcrownphotoeditor;

import static magical.lightcrownphotoeditor.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;

import magical.lightcrownphotoeditor.activity.BaseActivity;
import magical.lightcrownphotoeditor.activity.EditActivity;
import magical.lightcrownphotoeditor.activity.LiveFilterActivity;
import magical.lightcrownphotoeditor.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start;

    @Before
    public void launch() {
        runTasksInline();
        start = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void pictureFromTheGalleryOpensInTheEditor() throws Exception {
        File png = picture(90, 60);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The PNG's bytes are registered under a content Uri, so the app's read of the picked Uri
        // through its content resolver gets this file, as it would from a gallery.
        shadowOf(start.getContentResolver()).registerInputStream(picked, new FileInputStream(png));

        start.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The request code is pinned, because receiveResult routes the answer to onActivityResult
        // by the code the pick was started with.
        assertEquals(24, pick.requestCode);
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        EditActivity editor = openedEditor();
        assertEquals(90, shown(editor.gestureView).getWidth());
        // PNG is lossless, so a mean channel difference under 0.5 means the editor shows the
        // picture unchanged, at its full 90 px width.
        assertEquals(0, difference(picture(png), shown(editor.gestureView)), 0.5);
    }

    @Test
    public void captureFromTheCameraScreenOpensInTheEditor() {
        start.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(LiveFilterActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen is built from the very intent the start screen sent. Its result code
        // and intent are then handed back as the system would.
        LiveFilterActivity screen = Robolectric.buildActivity(LiveFilterActivity.class, camera.intent).setup().get();
        screen.findViewById(R.id.button_capture).performClick();
        shadowOf(start).receiveResult(camera.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        EditActivity editor = openedEditor();
        // 2048 px is the capture width, also seen in LiveFilterActivityTest, so the editor opened
        // on the captured file.
        assertEquals(2048, shown(editor.gestureView).getWidth());
    }

    @Test
    public void cancelledOrUnreadablePickAndCancelledCaptureStayOnTheStartScreen() throws Exception {
        File png = picture(90, 60);
        start.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        // The cancelled pick carries a real file Uri, so only RESULT_CANCELED keeps the editor
        // closed.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(png)));
        start.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(start).getNextStartedActivityForResult().intent;
        // Likewise, the cancelled capture names an existing file in its extra.
        shadowOf(start).receiveResult(camera, Activity.RESULT_CANCELED, new Intent().putExtra(BaseActivity.imageUriKey, png.getPath()));
        // A pick whose picture cannot be read stays too.
        start.findViewById(R.id.btn_gallery).performClick();
        pick = shadowOf(start).getNextStartedActivityForResult().intent;
        // gone.png is never created, so this OK result points at a picture that cannot be read.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png.getParent(), "gone.png"))));

        // Drains every intent the start screen started. Intents with no component, such as the
        // pick intents, compare as null, and none of them may name the editor.
        for (Intent started; (started = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertNotEquals(EditActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        assertFalse(start.isFinishing());
    }

    /**
     * Takes the next started intent, so it must run right after the result that should open the
     * editor. settle() then lets the editor's posted work and layout finish.
     */
    private EditActivity openedEditor() {
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        settle();
        return editor;
    }
}
