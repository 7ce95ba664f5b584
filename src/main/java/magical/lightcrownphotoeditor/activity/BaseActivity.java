/*
 * Common base for the app's activities. The constructor points displayOptions at a shared default.
 * onCreate first runs the framework call, then turns on vector drawables from resources for the
 * whole app, then fills the per-instance helpers. The two static members carry data between
 * activities: LiveFilterActivity stores its captured bitmap in sharedBitmap, and imageUriKey names
 * the intent extra that holds an image path.
 */
package magical.lightcrownphotoeditor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.common.helper.ActivityHelper;
import app.common.options.ImageDisplayConfig;
import app.common.setup.ActivitySetup;

import c.d.a.b.c_2;
import c.d.a.b.d_2;

/**
 * Fills hostActivity, helper and imageLoader in onCreate. Subclasses must call super.onCreate
 * before they use any of them.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Activity hostActivity;
    public ActivityHelper helper;
    public d_2 imageLoader;
    public c_2 displayOptions;

    /**
     * Static, so it is shared by all activities and outlives the activity that set it.
     */
    public static Bitmap sharedBitmap;
    public static String imageUriKey = "imageuri";

    public BaseActivity() {
        displayOptions = ImageDisplayConfig.defaultOptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        hostActivity = this;
        helper = new ActivityHelper(hostActivity);
        // The new object is not kept; only the work done by its constructor matters here.
        new ActivitySetup(hostActivity);
        imageLoader = d_2.h();

    }
}
