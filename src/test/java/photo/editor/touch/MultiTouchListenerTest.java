/*
 * Tests MultiTouchListener on a 100 px view placed at (100, 100) inside a 300 px frame, sending
 * raw multi-pointer events to the frame. firstPointerId is shared state: touch numbers its pointer
 * ids from it. The test raises it to 1 once the first finger lifts, so the finger left on the
 * screen keeps its id.
 */
package photo.editor.touch;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    private FrameLayout parent;
    private View view;
    private int firstPointerId;

    @Before
    public void layOut() {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        view = new View(parent.getContext());
        view.setOnTouchListener(new MultiTouchListener());
        parent.addView(view);
        parent.layout(0, 0, 300, 300);
        // There is no window, so both views are laid out by hand. The view spans 100 to 200 on
        // each axis, and its centre is (150, 150).
        view.layout(100, 100, 200, 200);
    }

    @Test
    public void twoFingersScaleAndRotateAboutTheViewAndOneMovesItAfter() {
        touch(MotionEvent.ACTION_DOWN, 140, 150);
        // Pointer index 1 goes in the action's index bits, so this event reports the second finger
        // going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 160, 150);
        // The finger span grows from 160 - 140 = 20 to 170 - 130 = 40, so the scale is 40 / 20 =
        // 2.
        touch(MotionEvent.ACTION_MOVE, 130, 150, 170, 150);
        assertEquals(2, view.getScaleX(), 0.01);
        // The line between the fingers turns from horizontal to vertical, which is 90 degrees. The
        // midpoint stays at (150, 150), so there is no translation.
        touch(MotionEvent.ACTION_MOVE, 150, 130, 150, 170);
        assertEquals(90, view.getRotation(), 0.01);
        assertEquals(0, view.getTranslationX(), 0.01);

        // The first finger lifts; the second goes on alone and moves the view from where it is.
        touch(MotionEvent.ACTION_POINTER_UP, 150, 130, 150, 170);
        firstPointerId = 1;
        // The first lone move sets where the drag starts. Going from (150, 170) to (160, 175)
        // moves the view by 10 and 5.
        touch(MotionEvent.ACTION_MOVE, 150, 170);
        touch(MotionEvent.ACTION_MOVE, 160, 175);
        assertEquals(10, view.getTranslationX(), 0.01);
        assertEquals(5, view.getTranslationY(), 0.01);
    }

    /**
     * Sends the parent an event with a pointer at each (x, y) pair given, as the screen does.
     */
    private void touch(int action, float... xy) {
        // An odd-length xy drops its last value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = firstPointerId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the pointer arrays come metaState, buttonState, x and y precision (both 1),
        // deviceId, edgeFlags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The event goes to the frame, not the view, so the frame routes each pointer to the child
        // as it would for a real screen.
        parent.dispatchTouchEvent(event);
        event.recycle();
    }
}
