// Stand-in for the GPU image library's blur filter, computed on the CPU: scaled down and back up.
package e.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class j extends n {

    private float strength;

    public j(float strength) {
        this.strength = strength;
    }

    public void w(float strength) {
        this.strength = strength;
    }

    /** Shrinks the image by 1 + strength and stretches it back, smoothing it; 0 or less gives a copy. */
    @Override
    public Bitmap apply(Bitmap image) {
        if (strength <= 0f) {
            return super.apply(image);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        float factor = 1f + strength;
        Bitmap small = Bitmap.createScaledBitmap(image,
                Math.max(1, Math.round(w / factor)), Math.max(1, Math.round(h / factor)), true);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(small, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
