/*
 * Live camera screen that previews a GL filter string and returns a captured picture to its
 * caller. onCreate sets up the fullscreen window, the camera view and the tap-to-focus handler,
 * then calls initViews to hook up the filter list and the smoothing seek bar. The list and the
 * seek bar each write one part of the filter string into shared fields, and every change rebuilds
 * activeFilterConfig from both and applies it to the camera view. myActions handles button clicks,
 * including capture. Capture puts the resulting string into the result intent under imageUriKey,
 * then finishes.
 */
package magical.lightcrownphotoeditor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.common.adapter.FilterAdapter;

import c.d.a.b.e_2;
import c.g.a.d_2;
import c.g.a.i;

import com.warkiz.widget.IndicatorSeekBar;

import h.a.c.c_2;

import java.util.Arrays;

import magical.lightcrownphotoeditor.R;
import magical.lightcrownphotoeditor.customlibs.HorizontalListView;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class LiveFilterActivity extends BaseActivity {

    public CameraRecordGLSurfaceView cameraView;

    public IndicatorSeekBar smoothSeekBar;

    public HorizontalListView filterListView;
    public FilterAdapter filterAdapter;
    /**
     * filterNames fills the list the user sees, while lookupNames supplies the lookup file for the
     * same position. The click handler matches them only by index, so the two asset folders must
     * list their files in matching order.
     */
    public String[] filterNames;
    public String[] lookupNames;
    public LinearLayout filterButton;
    public LinearLayout filterLayout;

    public LinearLayout adjustButton;
    public LinearLayout adjustLayout;

    public RelativeLayout bottomLayout;

    public Dialog progressDialog;
    public LoadingDialog loadingDialog;

    /**
     * Set in onCreate and used as the context for the adapter and toasts. It refers to the most
     * recently created instance, until that one is destroyed.
     */
    public static LiveFilterActivity instance;

    /**
     * Both start true, meaning hidden. myActions passes the current value straight to the toggle
     * method, so each tap flips its panel.
     */
    public boolean filterPanelClosed = true;
    public boolean adjustPanelClosed = true;

    /**
     * baseFilterConfig holds the beautify part from the seek bar and lutConfig holds the
     * lookup-table part from the list. activeFilterConfig is rebuilt from both whenever either one
     * changes, so changing one keeps the other.
     */
    public String baseFilterConfig = "";
    public String activeFilterConfig = "";

    public CGENativeLibrary.a_2 loadCallback = new CGENativeLibrary.a_2() {

    };
    public String lutConfig = "";

    /**
     * Set true at the end of onCreate, cleared when a capture result arrives, and set again once
     * that result is handled.
     */
    public boolean captureReady = false;

    public void initViews() {
        final int apiVersion = Build.VERSION.SDK_INT;

        filterListView = findViewById(R.id.hl_fx);
        smoothSeekBar = findViewById(R.id.bar_smooth);

        adjustLayout = findViewById(R.id.layout_adjust);
        adjustButton = findViewById(R.id.button_adjust);

        filterLayout = findViewById(R.id.layout_filter);
        filterButton = findViewById(R.id.button_filter);

        bottomLayout = findViewById(R.id.bottomly);


        // Below Lollipop the filter and adjust buttons are hidden, so neither panel can be opened.
        if (apiVersion < Build.VERSION_CODES.LOLLIPOP) {
            filterButton.setVisibility(View.GONE);
            adjustButton.setVisibility(View.GONE);
        }

        // Folder listing runs off the UI thread. The adapter is attached later in onPostExecute,
        // so the list stays empty until then.
        new AssetLoadTask().execute();

        try {
            CGENativeLibrary.b(loadCallback, null);
        } catch (UnsatisfiedLinkError e) {
            Toast.makeText(hostActivity, "effect frame loader not supported for your device", Toast.LENGTH_LONG).show();
            finish();

            // In the failure branch, MainActivity is opened only when both storage and camera
            // permissions are already granted. Otherwise, from Marshmallow up, both are requested
            // with request code 0; below Marshmallow nothing is requested.
            if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                MainActivity.openForResult(hostActivity, helper);

            } else {
                if (apiVersion >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]
                            {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA

                            }, 0);

            }
        }


        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection is marked before the bounds check, so an out-of-range position
                // still shows as selected.
                filterAdapter.setSelectedPosition(position);

                // A position with no matching lookup file only shows a toast and leaves the
                // current filter unchanged.
                if (position >= lookupNames.length) {
                    Toast.makeText(LiveFilterActivity.instance, "Problem for loading the filter " + position, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Position 0 removes the lookup part and keeps only the beautify part. Any other
                // position, say 2 with lookupNames[2] = "b.png", gives "@adjust lut <lookup
                // folder>/b.png" followed by a space and the current beautify string.
                if (position == 0) {
                    lutConfig = "";
                    activeFilterConfig = baseFilterConfig;
                } else {
                    lutConfig = "@adjust lut " + getResources().getString(R.string.lookupimgpath) + "/" + lookupNames[position];
                    activeFilterConfig = lutConfig + " " + baseFilterConfig;
                }

                cameraView.setFilterWithConfig(activeFilterConfig);
            }
        });


        smoothSeekBar.setOnSeekChangeListener(new d_2() {
            boolean seekEnabled;

            @Override
            public void a(IndicatorSeekBar seekBar) {

            }

            @Override
            public void b(IndicatorSeekBar seekBar) {
                // seekEnabled starts false and is only changed by method c below, so b applies
                // nothing until c has run with a true value.
                if (seekEnabled) {
                    if (seekBar.getProgress() != 0) {
                        // Progress is scaled by 0.1: progress 10 gives "@beautify face 1.0 900 900
                        // ". Progress 0 instead clears the beautify part and leaves only the
                        // lookup part.
                        baseFilterConfig = "@beautify face " + ((double) seekBar.getProgress()) * 0.1 + " 900 900 ";
                        activeFilterConfig = lutConfig + " " + baseFilterConfig;
                    } else {
                        baseFilterConfig = "";
                        activeFilterConfig = lutConfig;
                    }

                    cameraView.setFilterWithConfig(activeFilterConfig);
                }

            }

            // Copies the c field of the seek params into seekEnabled, the flag that b checks.
            @Override
            public void c(i seekParams) {
                // setting seek is enabled
                seekEnabled = seekParams.c;
            }
        });


    }

    /**
     * Its callbacks use the outer activity's fields. onPostExecute runs on the UI thread, where
     * the adapter can be attached to the list view.
     */
    public class AssetLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            try {
                filterNames = getAssets().list(getString(R.string.fximgpath));
                lookupNames = getAssets().list(getString(R.string.lookupimgpath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Uses the static instance as the adapter's context, which is why onCreate sets
            // instance before calling initViews.
            filterAdapter = new FilterAdapter(LiveFilterActivity.instance);
            filterAdapter.setAssetFolder(getString(R.string.fximgpath));
            filterAdapter.setItems(Arrays.asList(filterNames));

            filterListView.setAdapter(filterAdapter);
        }
    }

    /**
     * true shows the panel with the slide-in animation and marks it open; false hides it with no
     * animation and marks it closed.
     */
    public final void toggleAdjustPanel(Boolean clicked) {
        if (clicked) {
            adjustPanelClosed = false;
            adjustLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
            adjustLayout.setVisibility(View.VISIBLE);
        } else {
            adjustPanelClosed = true;
            adjustLayout.setVisibility(View.GONE);
        }
    }

    public final void toggleFilterPanel(Boolean clicked) {
        if (clicked) {
            filterPanelClosed = false;
            filterLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterPanelClosed = true;
            filterLayout.setVisibility(View.GONE);
        }
    }

    public void showMessage(final String str) {
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                c_2.a(LiveFilterActivity.this, str);
            }
        });
    }

    public class LoadingDialog {

        /**
         * Builds a dialog with no title and a transparent background, and writes it into the outer
         * activity's progressDialog field.
         */
        @SuppressLint("ResourceType")
        public LoadingDialog(Context activityContext) {
            progressDialog = new Dialog(activityContext);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            progressDialog.setContentView(R.layout.loading_progress);

            progressDialog.getWindow().setBackgroundDrawable(
                    ContextCompat.getDrawable(activityContext, android.R.color.transparent));

            // Copies the window's current attributes and changes only the width and height to
            // MATCH_PARENT, so the dialog covers the whole screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            progressDialog.getWindow().setAttributes(layoutParams);
        }

        /**
         * Shows the dialog from the constructor; the layout's own content is all that appears.
         */
        public void show(String message) {
            progressDialog.show();
        }

        public void dismiss() {
            progressDialog.dismiss();
        }
    }

    /**
     * Routes each clicked view by its id. The close ids hide both panels and bring back the bottom
     * bar; the open ids show one panel, hide the other and hide the bottom bar.
     */
    public void myActions(View v) {
        switch (v.getId()) {
            case R.id.close_adjust:
                toggleAdjustPanel(false);
                toggleFilterPanel(false);
                bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
                bottomLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.button_adjust:
                // Passing the current state flips the panel. If it is closed (true), it opens; a
                // second tap passes false and closes it.
                toggleAdjustPanel(adjustPanelClosed);
                toggleFilterPanel(false);
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.button_capture:
                // The capture is made with activeFilterConfig, so the saved picture carries the
                // filter currently shown in the preview.
                if (captureReady) {
                    loadingDialog.show("Taking Picture...");

                    cameraView.g(new CameraGLSurfaceView.m() {
                        @Override
                        public void a(final Bitmap bmp) {
                            captureReady = false;
                            if (bmp != null) {
                                // The bitmap is also kept in the static BaseActivity.sharedBitmap.
                                // The string returned for it is what the caller receives under
                                // imageUriKey.
                                BaseActivity.sharedBitmap = bmp;
                                String imageURI = h.a.c.b_2.d(bmp);

                                Intent data = new Intent();

                                try {
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                data.putExtra(imageUriKey, imageURI);
                                loadingDialog.dismiss();

                                // The result is set before finish so that the caller receives
                                // RESULT_OK together with the data intent.
                                setResult(Activity.RESULT_OK, data);
                                captureReady = true;

                                finish();

                            } else {
                                // Without a picture the screen is freed for the next capture.
                                loadingDialog.dismiss();
                                captureReady = true;
                                showMessage("Take picture failed!");
                            }

                        }
                    }, null, activeFilterConfig, 1.0f, true);
                } else {
                    showMessage("Not ready to take picture!");
                }
                break;
            case R.id.close_filter:
                toggleAdjustPanel(false);
                toggleFilterPanel(false);
                bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_horizontal_in));
                bottomLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.button_filter:
                toggleFilterPanel(filterPanelClosed);
                toggleAdjustPanel(false);
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.fit_button:
                // Each tap flips the stored flag and passes the new value to the camera view.
                fitFullView = !fitFullView;
                cameraView.setFitFullView(fitFullView);
                break;
            case R.id.img_switch_camera:
                cameraView.f();
                break;
            case R.id.home_button:
                finish();
                break;
            default:
                break;
        }
    }

    public boolean fitFullView = false;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView adds content, because Android
        // rejects feature requests after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_live_filter);
        } catch (RuntimeException e) {
            finish();
        }

        // Created after super.onCreate, which fills hostActivity, the context the dialog is built
        // with.
        loadingDialog = new LoadingDialog(hostActivity);

        imageLoader.i(e_2.a(this));

        cameraView = findViewById(R.id.myGLSurfaceView);
        cameraView.d(true);

        // Set before initViews, whose list adapter and toasts use this static as their context.
        instance = this;
        cameraView.setPictureSize(2048, 2048, true);

        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                        // The tap position is scaled to the view size: a tap at x 540 on a
                        // 1080-pixel-wide view gives 0.5.
                        final float x = event.getX() / cameraView.getWidth();
                        final float y = event.getY() / cameraView.getHeight();
                        cameraView.c(x, y, new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {

                                    Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", x, y));
                                } else {
                                    Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", x, y));
                                    cameraView.b().l(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
                // Returning true consumes every touch event, so the view receives the rest of each
                // gesture.
                return true;
            }
        });

        initViews();
        // Capture is allowed only once initViews has finished.
        captureReady = true;

        cameraView.f();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already have taken the field.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera view's onPause is called here, and onResume below calls its matching
        // onResume, so GL rendering follows the activity's lifecycle.
        h.a.a.a_2.e().p();
        Log.i("libCGE_java", "activity onPause...");
        cameraView.e(null);
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }


}
