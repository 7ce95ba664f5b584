package magical.lightcrownphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import magical.lightcrownphotoeditor.activity.BaseActivity;
import magical.lightcrownphotoeditor.activity.EditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: a made picture, the editor opened on it, taps, and waiting for the work
 * the app posts or runs in the background.
 */
public final class Fixture {

    /**
     * A PNG of vertical stripes, 2 px each, red and blue on the left half, green and black on the
     * right, so that a blur or a blend shows in its pixels.
     */
    public static File picture(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            boolean even = (x / 2) % 2 == 0;
            int color = x < width / 2 ? (even ? Color.RED : Color.BLUE) : (even ? Color.GREEN : Color.BLACK);
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs AsyncTask work on the calling thread, so that a test decides when it happens.
     */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs what the main thread has due, a frame's layout included.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static EditActivity openEditor(File picture) {
        runTasksInline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra(BaseActivity.imageUriKey, picture.getAbsolutePath());
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Taps a view past the editor's 1000 ms tap lock.
     */
    public static void click(View view) {
        SystemClock.sleep(1100);
        settle();
        view.performClick();
        settle();
    }

    public static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        settle();
    }

    public static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    public static Bitmap picture(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * The mean difference per channel between two bitmaps of one size, 0 to 255.
     */
    public static double difference(Bitmap a, Bitmap b) {
        double sum = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                sum += difference(a.getPixel(x, y), b.getPixel(x, y));
            }
        }
        return sum / (a.getWidth() * a.getHeight());
    }

    public static double difference(int p, int q) {
        return (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q))) / 3.0;
    }

    /**
     * Drags a seek bar from its left end to the given fraction of its track.
     */
    public static void drag(View bar, float fraction) {
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }
}
