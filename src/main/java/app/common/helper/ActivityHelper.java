package app.common.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen and view helpers for one activity.
 */
public class ActivityHelper {
    public Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The display's width and height in pixels.
     */
    public int[] getScreenSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The view drawn into a new bitmap of its own size.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
