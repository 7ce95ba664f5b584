// Stand-in for the GPU image library's base filter, computed on the CPU: leaves the image as it is.
package e.a.a.a.a;

import android.graphics.Bitmap;

public class n {

    /** Returns a new bitmap: the image with this filter applied. */
    public Bitmap apply(Bitmap image) {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
