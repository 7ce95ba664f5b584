package photo.editor.model;

import android.app.Activity;

/**
 * The sizes, in pixels, that the overlays place themselves by: the editor's layout and the canvas
 * inside it, each as {width, height}.
 */
public class GestureHelper {
    public final int[] layoutSize;
    public final int[] canvasSize;

    public GestureHelper(int[] layoutSize, int[] canvasSize) {
        this.layoutSize = layoutSize;
        this.canvasSize = canvasSize;
    }

    public static GestureHelper create(Activity activity, int[] layoutSize, int[] canvasSize) {
        return new GestureHelper(layoutSize, canvasSize);
    }
}
