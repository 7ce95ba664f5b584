// Stand-in for the GPU image library's two-input filter: holds its second image.
package e.a.a.a.a;

import android.graphics.Bitmap;

public class m0 extends n {

    public Bitmap second;

    public void w(Bitmap bitmap) {
        second = bitmap;
    }
}
