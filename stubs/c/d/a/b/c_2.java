// Small replacement for the image loader's display options: holds universal-image-loader's options.
package c.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    public final DisplayImageOptions options;

    public c_2(DisplayImageOptions options) {
        this.options = options;
    }
}
