// Stand-in for the camera filter engine's camera view: no GL, no camera; takes plain frames.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import h.a.a.a_2;

public class CameraGLSurfaceView extends GLSurfaceView {

    /** Receives a taken picture. */
    public interface m {
        void a(Bitmap bmp);
    }

    public String filterConfig = "";
    public int pictureWidth = 1024;
    public int pictureHeight = 1024;
    public boolean fitFullView;
    public boolean backCamera = true;

    /** No renderer is set, so no GL thread ever starts. */
    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setPictureSize(int w, int h, boolean isBigger) {
        pictureWidth = w;
        pictureHeight = h;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    /** Presets which camera opens. */
    public void d(boolean backCamera) {
        this.backCamera = backCamera;
    }

    /** Switches between the front and the back camera. */
    public void f() {
        backCamera = !backCamera;
    }

    /** Focuses at the point given as fractions of the view; the stand-in always succeeds. */
    public void c(float x, float y, Camera.AutoFocusCallback cb) {
        cb.onAutoFocus(true, null);
    }

    public a_2 b() {
        return a_2.e();
    }

    /** Releases the camera, then runs onReleased. */
    public void e(Runnable onReleased) {
        a_2.e().p();
        if (onReleased != null) {
            onReleased.run();
        }
    }

    /**
     * Takes a picture: a plain frame of the picture size (the same mirrored or not, so mirror and
     * the filter config change nothing), handed to callback.
     */
    public void g(m callback, Camera.ShutterCallback shutter, String config, float intensity, boolean mirror) {
        if (shutter != null) {
            shutter.onShutter();
        }
        Bitmap bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(backCamera ? Color.GRAY : Color.LTGRAY);
        callback.a(bmp);
    }

    /** No GL thread to pause (GLSurfaceView's own would fail without one). */
    @Override
    public void onPause() {
    }

    /** Starts the camera preview again; no GL thread to resume. */
    @Override
    public void onResume() {
        a_2.e().previewing = true;
    }

    // The surface callbacks of GLSurfaceView need a GL thread; with none they do nothing.

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
