package photo.editor.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public float lastX;
    public float lastY;
    public boolean singleFinger;
    public float startDistance;
    public float startAngle;
    public float startScale;
    public float startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Points in the parent's space, where a finger stays put while the view moves under it.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                singleFinger = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                singleFinger = false;
                startDistance = distance(parentEvent);
                startAngle = angle(parentEvent);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startDistance > 0) {
                        float scale = startScale * distance(parentEvent) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(parentEvent) - startAngle);
                } else if (singleFinger) {
                    view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
                }
                // After a second finger, the one left may not be the one followed so far: the move
                // picks up again from its next position.
                singleFinger = event.getPointerCount() == 1;
                break;
            default:
                break;
        }
        lastX = parentEvent.getX();
        lastY = parentEvent.getY();
        parentEvent.recycle();
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
