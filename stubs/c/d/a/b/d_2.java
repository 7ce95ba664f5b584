// Small replacement for the app's image loader: hands on to universal-image-loader.
package c.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d_2 extends ImageLoader {

    private static d_2 instance;

    protected d_2() {
    }

    /** The one instance. */
    public static synchronized d_2 h() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Initialises once; later calls are ignored. */
    public synchronized void i(ImageLoaderConfiguration config) {
        if (!isInited()) {
            init(config);
        }
    }

    public Bitmap n(String uri) {
        return loadImageSync(uri);
    }

    public Bitmap o(String uri, c_2 options) {
        return loadImageSync(uri, options.options);
    }
}
