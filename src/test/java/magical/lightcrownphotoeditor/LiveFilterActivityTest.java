/*
 * Tests of the live camera screen under Robolectric, each on a freshly built LiveFilterActivity
 * with AsyncTask work run inline. The tests press its buttons, pick rows from its filter list and
 * drag its smoothing bar, then read back the filter config string the camera view holds, which
 * panels are shown, the camera flags, and the result the screen returns when a capture ends.
 */
package magical.lightcrownphotoeditor;

import static magical.lightcrownphotoeditor.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import magical.lightcrownphotoeditor.activity.BaseActivity;
import magical.lightcrownphotoeditor.activity.LiveFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.view.CameraRecordGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LiveFilterActivityTest {
    private LiveFilterActivity camera;

    @Before
    public void openCamera() {
        // The executor is swapped before the activity is built, so any AsyncTask started during
        // setup runs inside setup() and not on a background thread the test cannot wait on.
        runTasksInline();
        camera = Robolectric.buildActivity(LiveFilterActivity.class).setup().get();
        settle();
    }

    @Test
    public void filterFromTheListGivesTheCameraItsLookupTable() {
        camera.findViewById(R.id.button_filter).performClick();
        settle();
        // The list holds four rows. Row 2 gives the lookup-table config for 2_warm, and row 0
        // gives an empty string. The comparison is exact, so the trailing space after the lookup
        // part matters.
        assertEquals(4, camera.filterListView.getAdapter().getCount());
        clickItem(camera.filterListView, 2);
        assertEquals("@adjust lut lookup/2_warm.png ", camera.cameraView.filterConfig);
        clickItem(camera.filterListView, 0);
        assertEquals("", camera.cameraView.filterConfig);
    }

    @Test
    public void smoothingBarBuildsTheBeautifyPart() {
        // The row is clicked without opening the filter panel first, so the config follows the
        // item click alone.
        clickItem(camera.filterListView, 2);
        camera.findViewById(R.id.button_adjust).performClick();
        settle();
        // Half the track gives intensity 0.5, appended as a beautify part after the lookup part.
        // Dragging back to 0 drops that part and, going by the expected string, the trailing space
        // as well.
        drag(camera.smoothSeekBar, 0.5f);
        assertEquals("@adjust lut lookup/2_warm.png @beautify face 0.5 900 900 ", camera.cameraView.filterConfig);
        drag(camera.smoothSeekBar, 0f);
        assertEquals("@adjust lut lookup/2_warm.png", camera.cameraView.filterConfig);
    }

    @Test
    public void panelsOpenAndCloseAndTheCameraControlsAct() {
        // Opening one panel hides the bottom bar and any other open panel. Closing the adjust
        // panel brings the bottom bar back.
        camera.findViewById(R.id.button_filter).performClick();
        assertEquals(View.VISIBLE, camera.filterLayout.getVisibility());
        assertEquals(View.GONE, camera.bottomLayout.getVisibility());
        camera.findViewById(R.id.button_adjust).performClick();
        assertEquals(View.VISIBLE, camera.adjustLayout.getVisibility());
        assertEquals(View.GONE, camera.filterLayout.getVisibility());
        camera.findViewById(R.id.close_adjust).performClick();
        assertEquals(View.GONE, camera.adjustLayout.getVisibility());
        assertEquals(View.VISIBLE, camera.bottomLayout.getVisibility());
        camera.findViewById(R.id.button_filter).performClick();
        camera.findViewById(R.id.close_filter).performClick();
        assertEquals(View.GONE, camera.filterLayout.getVisibility());

        // The current flag is recorded instead of assuming which camera the screen starts on, so
        // the test holds for either default.
        boolean back = camera.cameraView.backCamera;
        camera.findViewById(R.id.img_switch_camera).performClick();
        assertNotEquals(back, camera.cameraView.backCamera);
        camera.findViewById(R.id.fit_button).performClick();
        assertTrue(camera.cameraView.fitFullView);
        // Nothing is asserted after this touch; it only has to pass through the camera view
        // without throwing.
        touch(camera.cameraView, MotionEvent.ACTION_DOWN, 10, 10);
        camera.findViewById(R.id.home_button).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void captureReturnsTheSavedPicturePath() {
        // Under Robolectric a capture yields a JPEG 2048 px wide. Its path comes back in the
        // result intent under the same key the editor reads.
        camera.findViewById(R.id.button_capture).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra(BaseActivity.imageUriKey);
        BitmapFactory.Options options = new BitmapFactory.Options();
        assertEquals(2048, BitmapFactory.decodeFile(path, options).getWidth());
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aCaptureThatGetsNoPictureFreesTheScreenForTheNextOne() {
        CameraRecordGLSurfaceView device = camera.cameraView;
        // The overriding g hands null straight to its callback's a, so this capture ends with no
        // picture. The screen must then drop its progress dialog and stay open.
        camera.cameraView = new CameraRecordGLSurfaceView(camera, null) {
            @Override
            public void g(m callback, Camera.ShutterCallback shutter, String config, float intensity, boolean mirror) {
                callback.a(null);
            }
        };
        camera.findViewById(R.id.button_capture).performClick();
        assertFalse(camera.progressDialog.isShowing());
        assertFalse(camera.isFinishing());

        // With the first view put back, a second capture must still reach RESULT_OK, which shows
        // the failed one left the screen usable.
        camera.cameraView = device;
        camera.findViewById(R.id.button_capture).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }
}
