package app.common.options;

import android.graphics.Bitmap;

import c.d.a.b.c_2;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options shared by every screen.
 */
public final class ImageDisplayConfig {
    public static final c_2 defaultOptions = new c_2(new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build());
}
