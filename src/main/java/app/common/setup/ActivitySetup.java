package app.common.setup;

import android.app.Activity;

/**
 * Per-screen setup that BaseActivity makes for each activity; it keeps the activity it serves.
 */
public class ActivitySetup {
    public final Activity activity;

    public ActivitySetup(Activity activity) {
        this.activity = activity;
    }
}
