// Stand-in for the GPU image library's renderer, computed on the CPU: applies a filter to an image.
package e.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {

    private Bitmap image;
    private n filter;
    private Bitmap result;
    private boolean rendered;

    public a_2(Context context) {
    }

    /** Sets the image and forgets any rendered result. */
    public void p(Bitmap image) {
        this.image = image;
        rendered = false;
    }

    /** Sets the filter and forgets any rendered result. */
    public void n(n filter) {
        this.filter = filter;
        rendered = false;
    }

    /** Renders: null with no image, a copy with no filter. */
    public void l() {
        if (image == null) {
            result = null;
        } else if (filter == null) {
            result = image.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            result = filter.apply(image);
        }
        rendered = true;
    }

    /** The rendered bitmap, rendering first when needed. */
    public Bitmap h() {
        if (!rendered) {
            l();
        }
        return result;
    }
}
