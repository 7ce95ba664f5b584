// Stand-in for the GPU image library's blend filter, on the CPU: second image drawn over the first.
package e.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class z extends m0 {

    /** Draws the second image, scaled to the image's size, over a copy of the image. */
    @Override
    public Bitmap apply(Bitmap image) {
        Bitmap result = super.apply(image);
        if (second != null) {
            Rect dst = new Rect(0, 0, result.getWidth(), result.getHeight());
            new Canvas(result).drawBitmap(second, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }
}
