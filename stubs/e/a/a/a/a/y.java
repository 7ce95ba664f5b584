// Stand-in for the GPU image library's opacity filter, computed on the CPU.
package e.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class y extends n {

    private float opacity = 1f;

    /** Opacity from 0 (transparent) to 1 (opaque). */
    public void w(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public Bitmap apply(Bitmap image) {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(Math.round(255 * opacity));
        new Canvas(result).drawBitmap(image, 0f, 0f, paint);
        return result;
    }
}
