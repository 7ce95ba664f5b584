/*
 * Runs a photo editing screen: the image named by the intent extra is decoded into the static
 * sourceBitmap, the canvas area is sized to it, and asset lists load in the background to fill the
 * adapters. Menu taps open bottom panels and sub-panels, tracked in panelMode (0 none, 1 panel, 2
 * sub-panel), which onBackPressed steps back through; clickLocked drops repeat taps for one
 * second. Choosing a light, filter, seek level or oval reset reruns ApplyEffectTask, which gathers
 * layers and a filter config, calls applyFilterChain and previews the result. Stickers and text
 * become children of stickerLayer, and Done saves a JPEG of resizeLayout and opens the share
 * screen.
 */
package magical.lightcrownphotoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import c.g.a.i;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.warkiz.widget.IndicatorSeekBar;

import e.a.a.a.a.j;
import e.a.a.a.a.m0;
import e.a.a.a.a.n;
import e.a.a.a.a.o;
import e.a.a.a.a.p;

import photo.editor.adapter.FontAdapter;
import photo.editor.adapter.FxAdapter;
import photo.editor.adapter.LightAdapter;
import photo.editor.adapter.StickerAdapter;
import photo.editor.adapter.StickerCategoryAdapter;
import photo.editor.model.EntityFactory;
import photo.editor.model.GestureHelper;
import photo.editor.model.filter.FilterConfigLoader;
import photo.editor.touch.MultiTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import magical.lightcrownphotoeditor.R;
import magical.lightcrownphotoeditor.customlibs.HorizontalListView;
import magical.lightcrownphotoeditor.customview.ClipArt;
import magical.lightcrownphotoeditor.customview.TextArtView;

public class EditActivity extends BaseActivity {

    public static final CharSequence emptyString = "";
    /**
     * Both paints are created in onCreate, this one with alpha 190 and lowTransparentPaint with
     * alpha 120; being static, they persist across instances of the activity.
     */
    public static Paint semiTransparentPaint;
    public static Paint lowTransparentPaint;
    /**
     * Inserts a MediaStore row that points at a file already written at absolutePath, stamped with
     * the current time and typed as JPEG; the image bytes are not copied, and the Uri returned by
     * insert is not kept. Called by the Done button after the JPEG is written.
     */
    public static void insertImageToGallery(String absolutePath, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, absolutePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Built in applyCanvasLayout and showImage from the mainLayout and resizeLayout sizes once
     * layout has run, and handed to every ClipArt and TextArtView created afterwards.
     */
    public GestureHelper gestureHelper;
    public ImageView alignIcon;
    public LinearLayout alignCenterLayout;
    public LinearLayout alignLeftLayout;
    public LinearLayout alignRightLayout;
    public LinearLayout alignmentLayout;
    /**
     * When set, applyFilterChain takes it as the base image and ApplyEffectTask passes it in place
     * of originalBitmap.
     */
    public Bitmap backgroundBitmap;
    public String[] backgroundFiles;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout resizeLayout;
    public RelativeLayout instagramMenu;
    public StickerAdapter stickerAdapter;
    public RelativeLayout stickersMenu;
    public LinearLayout stickersLayout;
    public RelativeLayout stickerLayer;
    /**
     * Filled from helper.getScreenSize in bindViews; the constructor only allocates two zero
     * entries.
     */
    public int[] screenSize;
    public RelativeLayout fxMenuLayout;
    public RelativeLayout blurCircleLayout;
    public LinearLayout blurOvalLayout;
    public RelativeLayout textMenu;
    public RelativeLayout textureMenu;
    public String[] textureMenuFiles;
    public ImageView bgColorIcon;
    public ImageView backgroundIcon;
    public GlobalClass globalState;
    public View bottomPanel;
    public TextView ovalLargeLabel;
    public TextView ovalMediumLabel;
    public TextView ovalResetLabel;
    public TextView ovalSmallLabel;
    public TextView ovalXsLabel;
    public ImageView ovalLargeIcon;
    public ImageView ovalMediumIcon;
    public ImageView ovalResetIcon;
    public ImageView ovalSmallIcon;
    public ImageView ovalXsIcon;
    /**
     * Boxed flags that are read by unboxing, so the constructor sets both to FALSE. ovalMode lets
     * a touch on gestureView place a circle; maskEnabled makes ApplyEffectTask redo the circle
     * mask and preview eraseBitmap instead of filteredBitmap.
     */
    public Boolean ovalMode;
    public Boolean maskEnabled;
    public StickerCategoryAdapter stickerCategoryAdapter;
    public HorizontalListView stickerCategoryList;
    public String[] stickerCategoryFiles;
    /**
     * Ratio of the displayed view size to sourceBitmap's size, used to turn touch points and
     * on-screen radii into bitmap pixels; zoomY is set only from gestureView in
     * subToolClickListener.
     */
    public float zoomX;
    /**
     * Circle radius in sourceBitmap pixels used by createCircleMask; the oval buttons derive it
     * from a screen size divided by zoomX, and the reset button sets it to 0.
     */
    public float ovalRadius;
    public float zoomY;
    public GridView stickerGrid;
    public String[] sticker0Files;
    public String[] sticker1Files;
    public String[] sticker2Files;
    public String[] sticker3Files;
    /**
     * Does double duty: the view id of the selected TextArtView, looked up with findViewById, and
     * the index 0 to 3 of the sticker category last loaded; -1 means neither. clearSelection and a
     * sticker pick set it to -1.
     */
    public int selectedViewId;
    public View selectedMenu;
    public ImageView textColorIcon;
    public ImageView gestureView;
    public ImageView moveImageView;
    public ImageView originalView;
    /**
     * Last ACTION_DOWN point on gestureView in view pixels, truncated to whole numbers;
     * createCircleMask divides it by zoomX and zoomY.
     */
    public int touchX;
    public int touchY;
    public LinearLayout fxLayout;
    public HorizontalListView fxList;
    /**
     * Filter loaded from a config file by ApplyEffectTask when filterIndex is not 0; item 0 of
     * fxList sets it to null so no filter is added to the group.
     */
    public o filterChain;
    /**
     * Holds whatever applyFilterChain, buildOpacityFilter or buildBlurFilter built last.
     */
    public n currentFilter;
    public String[] fxFiles;
    public FxAdapter fxAdapter;
    /**
     * Position picked in fxList, used as the index into filterConfigs; 0 means no filter.
     */
    public int filterIndex;
    public String[] filterConfigs;
    public String[] frameFiles;
    public String[] cropFiles;
    /**
     * Output of the last ApplyEffectTask run. While it is null, previews, masks and the ratio
     * choices fall back to sourceBitmap.
     */
    public Bitmap filteredBitmap;
    public LinearLayout lightLayout;
    public LinearLayout filterSeekLayout;
    public FontAdapter fontAdapter;
    public String[] lookupFiles;
    public HorizontalListView fontList;
    public String[] fontFiles;
    public HorizontalListView lightList;
    public LinearLayout opacitySeekLayout;
    /**
     * Light opacity level 0 to 6. A light pick resets it to 4 and the opacity seek bar sets it;
     * ApplyEffectTask maps 1 to 6 to alpha 20, 100, 170, 200, 225 and 255, and 0 leaves the
     * light's alpha untouched.
     */
    public int seekProgress;
    public boolean seekbarTouched;
    /**
     * Light layer bitmap: loaded and stretched to sourceBitmap's size in ApplyEffectTask, replaced
     * by buildOpacityFilter's output from the seek bar, and set to null by light item 0.
     */
    public Bitmap lightBitmap;
    public String[] lightFiles;
    public LightAdapter textureAdapter;
    /**
     * Position picked in lightList, indexing lightFiles; 0 means no light layer and also hides the
     * opacity seek bar.
     */
    public int lightIndex;
    /**
     * Overlay layer that applyFilterChain adds when it is not null; ApplyEffectTask loads it only
     * while overlayIndex is not 0, and the overlay seek bar replaces it with buildBlurFilter's
     * output.
     */
    public Bitmap overlayBitmap;
    public String[] overlayFiles;
    public IndicatorSeekBar opacitySeekBar;
    public LinearLayout overlaySeekLayout;
    public IndicatorSeekBar overlaySeekBar;
    public int overlayIndex;
    public String[] textureFiles;
    /**
     * Overlay level 0 to 6 from the overlay seek bar, mapped to an alpha in ApplyEffectTask the
     * same way as seekProgress.
     */
    public int overlayAmount;
    public String[] outlineFiles;
    public LinearLayout textLayout;
    public LinearLayout addTextLayout;
    public LinearLayout textColorButtonLayout;
    public LinearLayout textBgButtonLayout;
    public LinearLayout ratioLayout;
    public LinearLayout textAlignLayout;
    public TextView textAlignLabel;
    public TextView textBgLabel;
    public TextView textColorLabel;
    public LinearLayout textBgColorLayout;
    public LinearLayout textColorLayout;
    public ImageView closeButton;
    public ImageView addTextIcon;
    public TextView titleLabel;
    public LinearLayout ovalXsLayout;
    public LinearLayout ovalSmallLayout;
    public LinearLayout ovalMediumLayout;
    public LinearLayout ovalLargeLayout;
    public LinearLayout ovalResetLayout;
    /**
     * When not null, applyFilterChain draws it at the origin over the rendered image on a new
     * bitmap.
     */
    public Bitmap drawingBitmap;
    public TextView addTextLabel;
    public ImageView originalImageButton;
    public ImageView doneButton;
    /**
     * Pixel size chosen for the canvas by fitCanvasToBitmap, applyCanvasLayout or showImage;
     * integer arithmetic truncates the derived side.
     */
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Handles the bottom menu entries. Each entry toggles: if it is not selectedMenu, it is
     * highlighted and its panel slides up with panelMode 1; tapped again, the title returns to the
     * editor and the panel slides down with panelMode 0. Each entry also turns oval mode off,
     * clears the selection and hides both seek layouts.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Debounce: a tap is handled only while clickLocked is clear; it is set here and a
            // Handler clears it 1000 ms later, so a second tap within that second does nothing.
            // The Handler is created on the UI thread where click callbacks run, so the reset runs
            // there too.
            if (!clickLocked) {
                clickLocked = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);

                switch (view.getId()) {
                    case R.id.rl_blur_circle:
                        DisplayMetrics displayMetrics1 = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
                        // Only zoomX is set here, from the display width: a 1080-pixel-wide screen
                        // and a 2160-pixel-wide source give 0.5. subToolClickListener recomputes
                        // both zoom values from gestureView before an oval size is used.
                        zoomX = ((float) displayMetrics1.widthPixels) / ((float) sourceBitmap.getWidth());
                        ovalMode = false;
                        clearSelection();
                        opacitySeekLayout.setVisibility(View.INVISIBLE);
                        overlaySeekLayout.setVisibility(View.INVISIBLE);
                        if (selectedMenu != blurCircleLayout) {
                            setTitleAndNav(getString(R.string.blur_oval), false);
                            // Clearing selectedSubPanel means a later sub-tool tap in the new
                            // panel is not mistaken for one already open.
                            selectedSubPanel = null;
                            updateMenuHighlight(blurCircleLayout, selectedMenu);
                            showBottomPanel(blurOvalLayout, bottomPanel, 1);
                            return;
                        }
                        setTitleAndNav(getString(R.string.editor), false);
                        updateMenuHighlight(null, selectedMenu);
                        showBottomPanel(null, bottomPanel, 0);
                        return;
                    case R.id.rl_fx:
                        ovalMode = false;
                        clearSelection();
                        opacitySeekLayout.setVisibility(View.INVISIBLE);
                        overlaySeekLayout.setVisibility(View.INVISIBLE);
                        if (selectedMenu != fxMenuLayout) {
                            setTitleAndNav(getString(R.string.fx), true);
                            // Only updates canvasWidth and canvasHeight from originalBitmap; no
                            // layout parameters change here. The fx entry is the one that shows
                            // the close button instead of back.
                            fitCanvasToBitmap(originalBitmap);
                            updateMenuHighlight(fxMenuLayout, selectedMenu);
                            showBottomPanel(fxLayout, bottomPanel, 1);
                            return;
                        }
                        setTitleAndNav(getString(R.string.editor), false);
                        updateMenuHighlight(null, selectedMenu);
                        showBottomPanel(null, bottomPanel, 0);
                        return;
                    case R.id.rl_instagram:
                        ovalMode = false;
                        clearSelection();
                        opacitySeekLayout.setVisibility(View.INVISIBLE);
                        overlaySeekLayout.setVisibility(View.INVISIBLE);
                        // An a_2 object is given sourceBitmap and its h result becomes
                        // backgroundIcon's image; the icon is hidden here and made visible again
                        // by the square ratio option.
                        e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
                        renderer.p(sourceBitmap);
                        backgroundIcon.setVisibility(View.GONE);
                        backgroundIcon.setImageBitmap(renderer.h());
                        if (selectedMenu != instagramMenu) {
                            setTitleAndNav(getString(R.string.instagram), false);
                            selectedSubPanel = null;
                            updateMenuHighlight(instagramMenu, selectedMenu);
                            showBottomPanel(ratioLayout, bottomPanel, 1);
                            return;
                        }
                        setTitleAndNav(getString(R.string.editor), false);
                        updateMenuHighlight(null, selectedMenu);
                        showBottomPanel(null, bottomPanel, 0);
                        return;
                    case R.id.rl_stickers:
                        ovalMode = false;
                        clearSelection();
                        opacitySeekLayout.setVisibility(View.INVISIBLE);
                        overlaySeekLayout.setVisibility(View.INVISIBLE);
                        if (selectedMenu != stickersMenu) {
                            selectedViewId = -1;
                            setTitleAndNav(getString(R.string.stickers), false);
                            updateMenuHighlight(stickersMenu, selectedMenu);
                            showBottomPanel(stickersLayout, bottomPanel, 1);
                            return;
                        }
                        setTitleAndNav(getString(R.string.editor), false);
                        updateMenuHighlight(null, selectedMenu);
                        showBottomPanel(null, bottomPanel, 0);
                        return;
                    case R.id.rl_text:
                        ovalMode = false;
                        clearSelection();
                        opacitySeekLayout.setVisibility(View.INVISIBLE);
                        overlaySeekLayout.setVisibility(View.INVISIBLE);
                        // Runs before the open-or-close check, so a tap on the text entry either
                        // resets the selected TextArtView to the first font or adds a new text
                        // with it. fontFiles stays null until LoadAssetsTask has listed the fonts,
                        // and until then nothing is added.
                        if ((findViewById(selectedViewId) instanceof TextArtView) && fontFiles != null) {
                            ((TextArtView) findViewById(selectedViewId)).setFontFromAssets(fontFiles[0]);
                        } else if (fontFiles != null) {
                            addTextArt(EntityFactory.createTextArt(fontFiles[0]));
                        }
                        if (selectedMenu != textMenu) {
                            setTitleAndNav(getString(R.string.text), false);
                            selectedSubPanel = null;
                            resetTextToolIcons();
                            updateMenuHighlight(textMenu, selectedMenu);
                            showBottomPanel(textLayout, bottomPanel, 1);
                            return;
                        }
                        setTitleAndNav(getString(R.string.editor), false);
                        updateMenuHighlight(null, selectedMenu);
                        showBottomPanel(null, bottomPanel, 0);
                        return;
                    // The texture entry selects lightIndex in its adapter again, takes its own
                    // one-second lock and sets panelMode to 2 before showBottomPanel, which makes
                    // that call close whatever activePanel holds first.
                    case R.id.rl_texture:
                        ovalMode = false;
                        clearSelection();
                        if (textureAdapter != null) {
                            textureAdapter.setSelected(lightIndex);
                        }
                        clickLocked = true;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                clickLocked = false;
                            }
                        }, 1000);
                        panelMode = 2;
                        setTitleAndNav(getString(R.string.texture), false);
                        if (selectedMenu != textureMenu) {
                            updateMenuHighlight(textureMenu, selectedMenu);
                            showBottomPanel(lightLayout, bottomPanel, 1);
                        } else {
                            updateMenuHighlight(null, selectedMenu);
                            showBottomPanel(null, bottomPanel, 0);
                        }
                        // Hidden with GONE after the panel switch, so they take no layout space,
                        // while the other entries use INVISIBLE; a light pick shows the opacity
                        // bar again.
                        opacitySeekLayout.setVisibility(View.GONE);
                        overlaySeekLayout.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Handles the buttons inside the bottom panels. zoomX and zoomY are recomputed from
     * gestureView before the lock check, so even a tap ignored by the lock updates them. panelMode
     * is set to 2 up front; the oval and ratio options put it back to 1, so back then closes the
     * whole panel.
     */
    public View.OnClickListener subToolClickListener = new View.OnClickListener() {

        @Override
        @SuppressLint("StaticFieldLeak")
        public void onClick(View view) {
            zoomX = (float) gestureView.getWidth() / sourceBitmap.getWidth();
            zoomY = (float) gestureView.getHeight() / sourceBitmap.getHeight();
            if (!clickLocked) {
                clickLocked = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);
                // Found before any panel changes; it is the first visible one of the five panels
                // findVisiblePanel checks, or null, and gets faded out when another text sub-panel
                // opens.
                View visiblePanel = findVisiblePanel();
                panelMode = 2;
                switch (view.getId()) {
                    case R.id.ll_addtext:
                        if (selectedSubPanel != fontList) {
                            resetTextToolIcons();
                            // The old panel is faded out before selectedSubPanel is assigned,
                            // because alphaAnimationReverse sets selectedSubPanel to null; in the
                            // other order the new value would be lost.
                            alphaAnimationReverse(visiblePanel);
                            selectedSubPanel = fontList;
                            addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
                            addTextIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            addTextLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            alphaAnimation(fontList);
                            activePanel = fontList;
                            return;
                        }
                        return;
                    case R.id.ll_aligncenter:
                        // The three alignment buttons change only a selected TextArtView; when
                        // selectedViewId is -1 or names another kind of view, findViewById gives
                        // null or a view that fails the instanceof check, and the tap does
                        // nothing.
                        if (findViewById(selectedViewId) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedViewId)).setTextGravity(Gravity.CENTER);
                            return;
                        }
                        return;
                    case R.id.ll_alignleft:
                        if (findViewById(selectedViewId) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedViewId)).setTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            return;
                        }
                        return;
                    case R.id.ll_alignright:
                        if (findViewById(selectedViewId) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedViewId)).setTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            return;
                        }
                        return;
                    // Each oval size turns on oval mode and the mask, tints only its own button
                    // and sets the radius in bitmap pixels as a screen size over zoomX: with
                    // gestureView 1080 wide and a 2160-wide source, zoomX is 0.5 and large gives
                    // 340 / 0.5 = 680. The circle appears on the next touch of gestureView.
                    case R.id.ll_oval_l:
                        ovalMode = true;
                        maskEnabled = true;
                        resetOvalIcons();
                        ovalLargeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalLargeLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalRadius = 340.0f / zoomX;
                        panelMode = 1;
                        return;
                    case R.id.ll_oval_m:
                        ovalMode = true;
                        maskEnabled = true;
                        resetOvalIcons();
                        ovalMediumIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalMediumLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalRadius = 260.0f / zoomX;
                        panelMode = 1;
                        return;
                    case R.id.ll_oval_reset:
                        // Reset turns both flags off, drops eraseBitmap, sets the radius to 0 and
                        // reruns ApplyEffectTask, which with maskEnabled false previews
                        // filteredBitmap without a circle.
                        maskEnabled = ovalMode = Boolean.FALSE;
                        resetOvalIcons();
                        ovalResetIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalResetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        eraseBitmap = null;
                        ovalRadius = 0.0f;
                        new ApplyEffectTask().execute(new Void[0]);
                        panelMode = 1;
                        return;
                    case R.id.ll_oval_s:
                        ovalMode = true;
                        maskEnabled = true;
                        resetOvalIcons();
                        ovalSmallIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalSmallLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalRadius = 180.0f / zoomX;
                        panelMode = 1;
                        return;
                    case R.id.ll_oval_xs:
                        ovalMode = true;
                        maskEnabled = true;
                        resetOvalIcons();
                        ovalXsIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalXsLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                        ovalRadius = 100.0f / zoomX;
                        panelMode = 1;
                        return;
                    // The square option hides moveImageView, shows gestureView and backgroundIcon,
                    // and lays out a square as wide as mainLayout through showImage with the
                    // filtered or source image.
                    case R.id.ll_ratio_insta:
                        ratioMode = "insta";
                        moveImageView.setVisibility(View.INVISIBLE);
                        gestureView.setVisibility(View.VISIBLE);
                        backgroundIcon.setVisibility(View.VISIBLE);
                        gestureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        showImage(filteredBitmap == null ? sourceBitmap : filteredBitmap, true, false);
                        panelMode = 1;
                        return;
                    // The original option lays out an aspect fit of the filtered or source image
                    // through showImage; it leaves moveImageView and backgroundIcon as they are.
                    case R.id.ll_ratio_original:
                        ratioMode = "original";
                        showImage(filteredBitmap == null ? sourceBitmap : filteredBitmap, false, false);
                        panelMode = 1;
                        return;
                    case R.id.ll_ratio_rectangle:
                        ratioMode = "rect";
                        // doInBackground does nothing; the task serves to run onPreExecute and
                        // then onPostExecute on the UI thread. onPreExecute makes resizeLayout a
                        // centred square as wide as mainLayout, and onPostExecute builds the
                        // rectangle mask from it.
                        new AsyncTask<Void, Void, Void>() {
                            public Void doInBackground(Void... voids) {
                                return null;
                            }

                            public void onPreExecute() {
                                super.onPreExecute();
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mainLayout.getWidth(), mainLayout.getWidth());
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                resizeLayout.setLayoutParams(layoutParams);
                                resizeLayout.invalidate();
                            }

                            public void onPostExecute(Void result) {
                                super.onPostExecute(result);
                                // The arguments are a third of mainLayout's sizes, divided as
                                // integers before the cast: 1080 gives 360.0. eraseBitmap is sized
                                // to sourceBitmap and gets the mask drawn at the origin.
                                blurBitmap = createRectMask((float) (mainLayout.getWidth() / 3), (float) (mainLayout.getHeight() / 3));
                                eraseBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                                new Canvas(eraseBitmap).drawBitmap(blurBitmap, 0.0f, 0.0f, null);
                                // moveImageView takes the filtered or source photo and gestureView
                                // the mask; showPreview sends later previews to moveImageView
                                // while ratioMode is rect.
                                moveImageView.setVisibility(View.VISIBLE);
                                moveImageView.setImageBitmap(filteredBitmap == null ? sourceBitmap : filteredBitmap);
                                if (blurBitmap != null) {
                                    gestureView.setImageBitmap(blurBitmap);
                                }
                                panelMode = 1;
                            }
                        }.execute(new Void[0]);
                        return;
                    // The text sub-tools need a selected TextArtView; otherwise a short toast is
                    // shown and nothing opens. Alignment opens as a sub-panel, while the two
                    // colour tools open a picker dialog instead.
                    case R.id.ll_textalignment:
                        if (!(findViewById(selectedViewId) instanceof TextArtView)) {
                            Toast.makeText(getApplicationContext(), "Text Not Selected", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (selectedSubPanel != alignmentLayout) {
                            resetTextToolIcons();
                            alphaAnimationReverse(visiblePanel);
                            alignIcon.setImageResource(R.drawable.ic_format_align_center_white_24dp);
                            alignIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            textAlignLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            selectedSubPanel = alignmentLayout;
                            alphaAnimation(selectedSubPanel);
                            activePanel = alignmentLayout;
                            return;
                        } else {
                            return;
                        }
                    case R.id.ll_textbgcolor:
                        if (!(findViewById(selectedViewId) instanceof TextArtView)) {
                            Toast.makeText(getApplicationContext(), "Text Not Selected", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (selectedSubPanel != textBgColorLayout) {
                            resetTextToolIcons();
                            bgColorIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            textBgLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            // The "ok" callback looks the selected view up again when it fires, so
                            // whichever TextArtView is selected at that moment gets the colour as
                            // its background, and if none is, nothing changes; "cancel" does
                            // nothing.
                            c.c.a.j.b_2 builder = c.c.a.j.b_2.r(hostActivity);
                            builder.q(ColorPickerView.c_2.FLOWER);
                            builder.d(12);
                            builder.m("ok", new c.c.a.j.a_2() {
                                public void a(DialogInterface dialog, int color, Integer[] colors) {
                                    if (findViewById(selectedViewId) instanceof TextArtView) {
                                        ((TextArtView) findViewById(selectedViewId)).setTextBackground(color);
                                    }
                                }
                            });
                            builder.l("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.c().show();
                            return;
                        } else {
                            return;
                        }
                    case R.id.ll_textcolor:
                        if (!(findViewById(selectedViewId) instanceof TextArtView)) {
                            Toast.makeText(getApplicationContext(), "Text Not Selected", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (selectedSubPanel != textColorLayout) {
                            resetTextToolIcons();
                            textColorIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            textColorLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.colorTheme));
                            // Same flow as the background colour tool, but the confirmed colour
                            // goes to setTextColor of the TextArtView selected at that moment.
                            c.c.a.j.b_2 builder = c.c.a.j.b_2.r(hostActivity);
                            builder.q(ColorPickerView.c_2.FLOWER);
                            builder.m("ok", new c.c.a.j.a_2() {
                                public void a(DialogInterface dialog, int color, Integer[] colors) {
                                    if (findViewById(selectedViewId) instanceof TextArtView) {
                                        ((TextArtView) findViewById(selectedViewId)).setTextColor(color);
                                    }
                                }
                            });
                            builder.l("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.c().show();
                            return;
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Shared id source for ClipArt and TextArtView children; it is incremented before use, so the
     * first view gets id 1.
     */
    public int clipArtIdCounter;
    public Bitmap maskBitmap;
    /**
     * 0 means no bottom panel, 1 a bottom panel, 2 a sub-panel or sticker grid inside it;
     * onBackPressed steps down one level per press and at 0 asks whether to leave.
     */
    public int panelMode;
    public Bitmap blurBitmap;
    /**
     * Sub-panel currently open in a bottom panel, compared before opening so a second tap on the
     * same tool does nothing; alphaAnimationReverse and showSubPanelInner reset it.
     */
    public View selectedSubPanel;
    /**
     * One of original, insta or rect; showPreview sends previews to moveImageView only in rect
     * mode.
     */
    public String ratioMode;
    public LinearLayout ratioOriginalLayout;
    public LinearLayout ratioInstaLayout;
    public LinearLayout ratioRectLayout;
    public boolean clickLocked;
    /**
     * Set to sourceBitmap in bindViews and again by showPreview or showBaseImage when given null;
     * ApplyEffectTask uses it as the base when backgroundBitmap is null.
     */
    public Bitmap originalBitmap;
    public boolean fitToWidth;
    public ProgressDialog progressDialog;
    /**
     * Composite of the image with a transparent hole or window; previewed in place of
     * filteredBitmap while maskEnabled is true, and set to null by the oval reset.
     */
    public Bitmap eraseBitmap;
    /**
     * Panel that back or a gestureView touch fades out next; alphaAnimation records each panel it
     * shows here.
     */
    public View activePanel;
    public TextArtView selectedTextArt;
    /**
     * Static, so the decoded image outlives this activity instance; it is decoded in onCreate,
     * again in bindViews and again at the start of each ApplyEffectTask.
     */
    public static Bitmap sourceBitmap;
    /**
     * Sets the defaults that later code unboxes or compares: both Boolean flags FALSE, a radius of
     * 100 bitmap pixels until an oval size is picked, and the original ratio mode.
     */
    public EditActivity() {
        maskEnabled = ovalMode = Boolean.FALSE;
        ovalRadius = 100.0f;
        ratioMode = "original";
        screenSize = new int[2];
        touchY = 0;
    }


    /**
     * Adds a sticker: the new ClipArt gets the next id and joins stickerLayer. Its delete callback
     * removes the view from whatever parent holds it, its edit callback only logs, and a click
     * brings it above its siblings and then clears the selection of all children.
     */
    public void addClipArt(EntityFactory.ClipArtEntity entity) {
        final ClipArt clipArt = new ClipArt(hostActivity, gestureHelper);
        clipArt.setClipArtEntity(entity);
        int i = clipArtIdCounter + 1;
        clipArtIdCounter = i;
        clipArt.setId(i);
        stickerLayer.addView(clipArt);
        clipArt.setOnClipArtListener(new ClipArt.OnClipArtListener() {
            @Override
            public void onDelete(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            @Override
            public void onEdit(String str, View view) {
                Log.e(getClass().getSimpleName(), "Edit Clicked");
            }
        });
        clipArt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clipArt.bringToFront();
                clearSelection();
            }
        });
    }

    /**
     * Adds a text view and makes it the selection: the selection is cleared first, the view gets
     * the next id, and selectedViewId is set to the counter, which equals that id. The text tools
     * then find it through findViewById(selectedViewId).
     */
    public void addTextArt(EntityFactory.TextArtEntity entity) {
        clearSelection();
        selectedTextArt = new TextArtView(hostActivity, gestureHelper);
        selectedTextArt.setTextArtEntity(entity);
        selectedTextArt.setTextAlpha(1.0f);
        int i = clipArtIdCounter + 1;
        clipArtIdCounter = i;
        selectedTextArt.setId(i);
        stickerLayer.addView(selectedTextArt);
        stickerLayer.setAlpha(1.0f);
        // A click clears every selection before recording this view's id, because clearSelection
        // sets selectedViewId to -1.
        selectedTextArt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelection();
                selectedViewId = view.getId();
            }
        });
        selectedViewId = clipArtIdCounter;
    }

    /**
     * Builds a group o from up to three parts, in this order: a z object holding lightBitmap, one
     * holding overlayBitmap, and filter, each only when not null. An a_2 object is given image and
     * then the base (backgroundBitmap, or image when that is null), receives the group through n
     * only when group.y() has entries, and after l its h result is taken.
     */
    public Bitmap applyFilterChain(Bitmap light, Bitmap overlay, o filter, Bitmap image) {
        Bitmap rendered;
        Bitmap result;
        Bitmap base;
        o group = new o();
        if (lightBitmap != null) {
            m0 lightBlend = new e.a.a.a.a.z();
            lightBlend.w(lightBitmap);
            group.w(lightBlend);
        }
        if (overlayBitmap != null) {
            m0 overlayBlend = new e.a.a.a.a.z();
            overlayBlend.w(overlayBitmap);
            group.w(overlayBlend);
        }
        if (filter != null) {
            group.w(filter);
        }
        e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
        currentFilter = group;
        renderer.p(image);
        if (backgroundBitmap != null) {
            base = backgroundBitmap;
        } else {
            base = image;
        }
        renderer.p(base);
        // With nothing added the n call is skipped; group has still been stored in currentFilter
        // above.
        if (group.y().size() > 0) {
            renderer.n(group);
        }
        renderer.l();
        rendered = renderer.h();
        // Without drawingBitmap the h result is returned as is. Otherwise a new ARGB_4444 bitmap
        // sized like originalBitmap, or sourceBitmap when that is null, gets the rendered image
        // and then drawingBitmap on top, both at the origin; anything beyond that size is cut off.
        if (drawingBitmap == null) {
            return rendered;
        }
        if (originalBitmap == null) {
            result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        } else {
            result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(rendered, 0.0f, 0.0f, null);
        canvas.drawBitmap(drawingBitmap, 0.0f, 0.0f, null);
        return result;
    }

    /**
     * previous slides down and is hidden, panel becomes bottomPanel and slides up; a null panel
     * leaves none.
     */
    public void showBottomPanel(View panel, View previous, int mode) {
        // An open sub-panel is hidden first. showSubPanelInner sets panelMode to 1, which is then
        // replaced by mode.
        if (panelMode == 2) {
            showSubPanelInner(null, activePanel, 1);
        }
        panelMode = mode;
        if (previous != null) {
            previous.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown));
            previous.setVisibility(View.GONE);
        }
        bottomPanel = panel;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
            panel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup));
        }
    }

    /**
     * Hides previous, makes panel the active and selected sub-panel and sets panelMode to mode; a
     * null panel just closes.
     */
    public void showSubPanelInner(View panel, View previous, int mode) {
        panelMode = mode;
        if (previous != null) {
            alphaAnimationReverse(previous);
        }
        activePanel = panel;
        selectedSubPanel = panel;
        if (panel != null) {
            alphaAnimation(panel);
        }
    }

    /**
     * Draws the current image and then the circle mask over it into a fresh eraseBitmap the size
     * of sourceBitmap, previews it and turns maskEnabled on. Called from a gestureView touch in
     * oval mode and at the end of each ApplyEffectTask while the mask is on, so the hole is
     * redrawn over later effects.
     */
    public void applyCircleMask() {
        maskBitmap = createCircleMask((float) touchX, (float) touchY);
        eraseBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(eraseBitmap);
        Bitmap bitmap = filteredBitmap;
        if (filteredBitmap == null) {
            bitmap = sourceBitmap;
        }
        // Order matters: the base goes down first and the mask over it, so where the mask has its
        // transparent hole the base shows through, and everywhere else the mask's processed copy
        // covers it.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, null);
        showPreview(eraseBitmap, true);
        maskEnabled = Boolean.TRUE;
    }

    /**
     * Progress 1 to 6 sets the opacity to 0.2, 0.4, 0.6, 0.8, 0.9 or 1.0; e.g. 3 gives 0.6. Any
     * other value adds nothing to the chain. The seek listener stores the result in lightBitmap.
     */
    public Bitmap buildOpacityFilter(int progress) {
        o group = new o();
        e.a.a.a.a.y opacity = new e.a.a.a.a.y();
        switch (progress) {
            case 1:
                opacity.w(0.2f);
                group.w(opacity);
                break;
            case 2:
                opacity.w(0.4f);
                group.w(opacity);
                break;
            case 3:
                opacity.w(0.6f);
                group.w(opacity);
                break;
            case 4:
                opacity.w(0.8f);
                group.w(opacity);
                break;
            case 5:
                opacity.w(0.9f);
                group.w(opacity);
                break;
            case 6:
                opacity.w(1.0f);
                group.w(opacity);
                break;
        }
        // The a_2 object is given lightBitmap and then the group through n even when the group is
        // empty, then l, and its h result is returned; lightBitmap must already be set when the
        // seek bar moves.
        e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
        currentFilter = group;
        renderer.p(lightBitmap);
        renderer.n(currentFilter);
        renderer.l();
        return renderer.h();
    }

    /**
     * The blur starts at 0; progress 1 to 6 sets it to 0, 20, 40, 60, 80 or 100, e.g. 4 gives 60.
     * Other values keep 0.
     */
    public Bitmap buildBlurFilter(int progress) {
        j blur = new j(0.0f);
        switch (progress) {
            case 1:
                blur.w(0.0f);
                break;
            case 2:
                blur.w(20.0f);
                break;
            case 3:
                blur.w(40.0f);
                break;
            case 4:
                blur.w(60.0f);
                break;
            case 5:
                blur.w(80.0f);
                break;
            case 6:
                blur.w(100.0f);
                break;
        }
        // Same call order as buildOpacityFilter, with overlayBitmap as the input and the j object
        // stored in currentFilter.
        e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
        currentFilter = blur;
        renderer.p(overlayBitmap);
        renderer.n(currentFilter);
        renderer.l();
        return renderer.h();
    }

    /**
     * Hides the sticker grid, sets selectedViewId to -1 and calls deselect on every ClipArt and
     * TextArtView child of stickerLayer; other children are left alone. Called by most menu and
     * touch handlers before they change state.
     */
    public void clearSelection() {
        stickerGrid.setVisibility(View.GONE);
        selectedViewId = -1;
        int childCount = stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerLayer.getChildAt(i);
            if (childAt instanceof ClipArt) {
                ((ClipArt) childAt).deselect();
            } else if (childAt instanceof TextArtView) {
                ((TextArtView) childAt).deselect();
            }
        }
    }

    @SuppressLint({"ResourceType"})
    public final Bitmap createCircleMask(float f, float f2) {
        Bitmap bitmap;
        e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
        renderer.p(filteredBitmap == null ? sourceBitmap : filteredBitmap);
        renderer.n(new e.a.a.a.a.e_2(1.3f));
        renderer.l();
        bitmap = renderer.h();
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setAlpha(255);
        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(android.R.color.transparent));
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // Touch point to bitmap pixels: a touch at 540, 300 with zoomX and zoomY of 0.5 gives a
        // centre at 1080, 600; the radius is ovalRadius, already in bitmap pixels.
        canvas.drawCircle(((float) touchX) / zoomX, ((float) touchY) / zoomY, ovalRadius, paint2);
        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);
        Log.i("gesture coordinates", "max x" + sourceBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + sourceBitmap.getHeight());
        Log.i("screen_width", "screen resolution width" + canvasWidth);
        Log.i("screen_height", "screen resolution height" + canvasHeight);
        return createBitmap;
    }

    @SuppressLint({"ResourceType"})
    public Bitmap createRectMask(float f, float f2) {
        Bitmap bitmap;
        e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
        // The input here is sourceBitmap rather than filteredBitmap, with a p object made with 5.0
        // passed through n.
        renderer.p(sourceBitmap);
        renderer.n(new p(5.0f));
        renderer.l();
        bitmap = renderer.h();
        // Takes the centred square of the rendered image: a 4000x3000 result gives x 500 to 3500
        // and y 0 to 3000, and a 3000x4000 one gives y 500 to 3500. The square is then stretched
        // to resizeLayout's current size without filtering.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resizeLayout.getWidth(), resizeLayout.getHeight(), false);
        Bitmap createBitmap = Bitmap.createBitmap(resizeLayout.getWidth(), resizeLayout.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setAlpha(255);
        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(android.R.color.transparent));
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, paint);
        // The cleared window is inset by one eighth of backgroundIcon's size on each side: for an
        // 800x800 icon it spans 100 to 700. The integer division happens before the float cast.
        // The same rectangle then gets a 2-pixel white outline.
        float width = (float) (backgroundIcon.getWidth() / 8);
        float height = (float) (backgroundIcon.getHeight() / 8);
        float width2 = (float) (backgroundIcon.getWidth() - backgroundIcon.getWidth() / 8);
        float height2 = (float) (backgroundIcon.getHeight() - backgroundIcon.getHeight() / 8);
        canvas.drawRect(width, height, width2, height2, paint2);
        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(2.0f);
        paint3.setColor(Color.WHITE);
        canvas.drawRect(width, height, width2, height2, paint3);
        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);
        Log.i("gesture coordinates", "max x" + sourceBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + sourceBitmap.getHeight());
        Log.i("screen_width", "screen resolution width" + canvasWidth);
        Log.i("screen_height", "screen resolution height" + canvasHeight);
        // moveImageView is placed by the source's shape: square puts it at the window's top-left
        // corner at its own scale, landscape keeps gestureView's x and enlarges it 1.5 times,
        // portrait keeps gestureView's y and enlarges it 2 times. CENTER_CROP then fills its
        // bounds.
        if (sourceBitmap.getWidth() == sourceBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX() + width);
            moveImageView.setY(((float) gestureView.getTop()) + height);
        } else if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX());
            moveImageView.setY(((float) gestureView.getTop()) + height);
            moveImageView.setScaleY(1.5f);
            moveImageView.setScaleX(1.5f);
        } else if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX() + width);
            moveImageView.setY(gestureView.getY());
            moveImageView.setScaleX(2.0f);
            moveImageView.setScaleY(2.0f);
        } else {
            return createBitmap;
        }
        moveImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return createBitmap;
    }

    /**
     * Returns the first visible one of fontList, textColorLayout, alignmentLayout, lightList and
     * filterSeekLayout, in that order, or null when none is visible; the sub-tool listener fades
     * that panel out before opening another.
     */
    public View findVisiblePanel() {
        if (fontList.getVisibility() == View.VISIBLE) {
            return fontList;
        }
        if (textColorLayout.getVisibility() == View.VISIBLE) {
            return textColorLayout;
        }
        if (alignmentLayout.getVisibility() == View.VISIBLE) {
            return alignmentLayout;
        }
        if (lightList.getVisibility() == View.VISIBLE) {
            return lightList;
        }
        if (filterSeekLayout.getVisibility() == View.VISIBLE) {
            return filterSeekLayout;
        }
        return null;
    }

    /**
     * Looks up every view of activity_editor, so it must run after setContentView, and wires the
     * two shared click listeners to the menu entries and sub-tool buttons. It then decodes
     * sourceBitmap, copies it into originalBitmap, starts LoadAssetsTask and installs the item
     * handlers for the light, sticker category, font, sticker grid and fx lists.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void bindViews() {
        screenSize = helper.getScreenSize();
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        resizeLayout = (RelativeLayout) findViewById(R.id.resize_layout);
        stickersMenu = (RelativeLayout) findViewById(R.id.rl_stickers);
        instagramMenu = (RelativeLayout) findViewById(R.id.rl_instagram);
        moveImageView = (ImageView) findViewById(R.id.iv_move_img);
        fxMenuLayout = (RelativeLayout) findViewById(R.id.rl_fx);
        textMenu = (RelativeLayout) findViewById(R.id.rl_text);
        blurCircleLayout = (RelativeLayout) findViewById(R.id.rl_blur_circle);
        textureMenu = (RelativeLayout) findViewById(R.id.rl_texture);
        bottomLayout = (LinearLayout) findViewById(R.id.l_bottom_layout);
        stickerLayer = (RelativeLayout) findViewById(R.id.rl_add_sticker);
        stickersLayout = (LinearLayout) findViewById(R.id.layout_stickers);
        fxLayout = (LinearLayout) findViewById(R.id.layout_fx);
        lightLayout = (LinearLayout) findViewById(R.id.layout_light);
        textLayout = (LinearLayout) findViewById(R.id.layout_text);
        blurOvalLayout = (LinearLayout) findViewById(R.id.layout_blur_oval);
        ratioLayout = (LinearLayout) findViewById(R.id.layout_ratio);
        addTextLayout = (LinearLayout) findViewById(R.id.ll_addtext);
        textColorButtonLayout = (LinearLayout) findViewById(R.id.ll_textcolor);
        textBgButtonLayout = (LinearLayout) findViewById(R.id.ll_textbgcolor);
        textAlignLayout = (LinearLayout) findViewById(R.id.ll_textalignment);
        alignmentLayout = (LinearLayout) findViewById(R.id.ll_alignment_layout);
        filterSeekLayout = (LinearLayout) findViewById(R.id.ll_filterseek_layout);
        textBgColorLayout = (LinearLayout) findViewById(R.id.layout_textbgcolor);
        textColorLayout = (LinearLayout) findViewById(R.id.layout_textcolor);
        alignCenterLayout = (LinearLayout) findViewById(R.id.ll_aligncenter);
        alignLeftLayout = (LinearLayout) findViewById(R.id.ll_alignleft);
        alignRightLayout = (LinearLayout) findViewById(R.id.ll_alignright);
        titleLabel = (TextView) findViewById(R.id.tv_title);
        addTextLabel = (TextView) findViewById(R.id.tv_addtext);
        ovalXsLabel = (TextView) findViewById(R.id.tv_oval_xs);
        ovalSmallLabel = (TextView) findViewById(R.id.tv_oval_s);
        ovalMediumLabel = (TextView) findViewById(R.id.tv_oval_m);
        ovalLargeLabel = (TextView) findViewById(R.id.tv_oval_l);
        ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
        textColorLabel = (TextView) findViewById(R.id.tv_textcolor);
        textBgLabel = (TextView) findViewById(R.id.tv_textbgcolor);
        textAlignLabel = (TextView) findViewById(R.id.tv_textalignment);
        gestureView = (ImageView) findViewById(R.id.iv_gestureView);
        originalView = (ImageView) findViewById(R.id.iv_gestureViewOriginal);
        backgroundIcon = (ImageView) findViewById(R.id.iv_set_background);
        backButton = (ImageView) findViewById(R.id.iv_back);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        originalImageButton = (ImageView) findViewById(R.id.iv_originalImage);
        addTextIcon = (ImageView) findViewById(R.id.iv_addtext);
        ovalXsIcon = (ImageView) findViewById(R.id.iv_oval_xs);
        ovalSmallIcon = (ImageView) findViewById(R.id.iv_oval_s);
        ovalMediumIcon = (ImageView) findViewById(R.id.iv_oval_m);
        ovalLargeIcon = (ImageView) findViewById(R.id.iv_oval_l);
        ovalResetIcon = (ImageView) findViewById(R.id.iv_oval_reset);
        textColorIcon = (ImageView) findViewById(R.id.iv_textcolor);
        bgColorIcon = (ImageView) findViewById(R.id.iv_textbgcolor);
        alignIcon = (ImageView) findViewById(R.id.iv_textalignment);
        opacitySeekLayout = (LinearLayout) findViewById(R.id.seekOpacity);
        opacitySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOpacity);
        overlaySeekLayout = (LinearLayout) findViewById(R.id.seekOverlay);
        overlaySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOverlay);
        ovalXsLayout = (LinearLayout) findViewById(R.id.ll_oval_xs);
        ovalSmallLayout = (LinearLayout) findViewById(R.id.ll_oval_s);
        ovalMediumLayout = (LinearLayout) findViewById(R.id.ll_oval_m);
        ovalLargeLayout = (LinearLayout) findViewById(R.id.ll_oval_l);
        ovalResetLayout = (LinearLayout) findViewById(R.id.ll_oval_reset);
        ratioOriginalLayout = (LinearLayout) findViewById(R.id.ll_ratio_original);
        ratioInstaLayout = (LinearLayout) findViewById(R.id.ll_ratio_insta);
        ratioRectLayout = (LinearLayout) findViewById(R.id.ll_ratio_rectangle);
        ratioOriginalLayout.setOnClickListener(subToolClickListener);
        ratioInstaLayout.setOnClickListener(subToolClickListener);
        ratioRectLayout.setOnClickListener(subToolClickListener);

        stickersMenu.setOnClickListener(menuClickListener);
        fxMenuLayout.setOnClickListener(menuClickListener);
        textureMenu.setOnClickListener(menuClickListener);
        textMenu.setOnClickListener(menuClickListener);
        blurCircleLayout.setOnClickListener(menuClickListener);
        instagramMenu.setOnClickListener(menuClickListener);
        addTextLayout.setOnClickListener(subToolClickListener);
        ovalXsLayout.setOnClickListener(subToolClickListener);
        ovalResetLayout.setOnClickListener(subToolClickListener);
        ovalSmallLayout.setOnClickListener(subToolClickListener);
        ovalMediumLayout.setOnClickListener(subToolClickListener);
        ovalLargeLayout.setOnClickListener(subToolClickListener);
        textColorButtonLayout.setOnClickListener(subToolClickListener);
        textBgButtonLayout.setOnClickListener(subToolClickListener);
        textAlignLayout.setOnClickListener(subToolClickListener);
        alignRightLayout.setOnClickListener(subToolClickListener);
        alignLeftLayout.setOnClickListener(subToolClickListener);
        alignCenterLayout.setOnClickListener(subToolClickListener);
        stickerGrid = (GridView) findViewById(R.id.hl_stickers);
        fxList = (HorizontalListView) findViewById(R.id.hl_fx);
        fontList = (HorizontalListView) findViewById(R.id.hl_font);
        stickerCategoryList = (HorizontalListView) findViewById(R.id.hl_sticker_category);
        lightList = (HorizontalListView) findViewById(R.id.hl_light);
        // The intent string is opened as a URL here, while onCreate opened it as a file path. When
        // the URL cannot be opened the IOException is printed and sourceBitmap keeps what onCreate
        // decoded; a stream that cannot be decoded sets it to null.
        String stringExtra = getIntent().getStringExtra(BaseActivity.imageUriKey);
        try {
            sourceBitmap = BitmapFactory.decodeStream((InputStream) new URL(stringExtra).getContent());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // originalBitmap and sourceBitmap refer to the same bitmap from here until one of them is
        // reassigned.
        originalBitmap = sourceBitmap;
        new LoadAssetsTask().execute(new Void[0]);
        // Touches on the canvas containers clear every sticker and text selection and return
        // false, so the touch still goes on to other handlers.
        resizeLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clearSelection();
                return false;
            }
        });
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clearSelection();
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        originalImageButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // The original shows only while the button is held. Other actions return false.
                if (action == MotionEvent.ACTION_DOWN) {
                    originalView.setVisibility(View.VISIBLE);
                } else if (action != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    originalView.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // While the fx panel is showing, Done only closes it and clears the menu highlight.
        // Otherwise it saves what resizeLayout shows: a JPEG at quality 100 named with the current
        // milliseconds, in a folder named after the app on external storage, registered with
        // MediaStore before the share screen opens with the file path.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (fxLayout.getVisibility() == View.VISIBLE) {
                    showBottomPanel(null, bottomPanel, 0);
                    updateMenuHighlight(null, selectedMenu);
                    return;
                }
                clearSelection();
                // mkdirs creates the folder on the first save; if the folder cannot be made, the
                // FileOutputStream constructor throws and the catch below shows the failure toast.
                String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + hostActivity.getString(R.string.app_name);
                File file = new File(str);
                file.mkdirs();
                long currentTimeMillis = System.currentTimeMillis();
                File file2 = new File(file, "Image-" + currentTimeMillis + ".jpg");
                if (file2.exists()) {
                    file2.delete();
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    // The bitmap comes from helper.getBitmapFromView(resizeLayout), so the saved
                    // file is taken from that container and not from sourceBitmap.
                    helper.getBitmapFromView(resizeLayout).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    String absolutePath = file2.getAbsolutePath();
                    insertImageToGallery(absolutePath, hostActivity);

                    final Intent intent = new Intent(getApplicationContext(), AfterSaveShareActivity.class);
                    intent.putExtra(BaseActivity.imageUriKey, absolutePath);

                    EditActivity.this.globalState.setFlag("true");

                    // The share screen opens from the ad's close callback when an interstitial is
                    // loaded and shown, and directly after a toast when it is not. Any exception
                    // while writing or registering ends in the failure toast and no navigation.
                    if (EditActivity.this.globalState.interstitialAd.isLoaded()) {
                        EditActivity.this.globalState.interstitialAd.show();
                    } else {
                        c.e.a.a.a_2.a(getApplicationContext(), "Image saved successfully", Toast.LENGTH_SHORT, c.e.a.a.a_2.a, false).show();
                        startActivity(intent);
                    }
                    EditActivity.this.globalState.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // After the ad closes a new one is requested for the next save, then
                            // the same toast and navigation run.
                            AdRequest adRequest = new AdRequest.Builder().build();

                            globalState.interstitialAd.loadAd(adRequest);

                            c.e.a.a.a_2.a(getApplicationContext(), "Image saved successfully", Toast.LENGTH_SHORT, c.e.a.a.a_2.a, false).show();
                            startActivity(intent);
                        }

                    });
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setTitleAndNav(getString(R.string.editor), false);
                onBackPressed();
            }
        });
        // A light pick sets the adapter selection, lightIndex and an opacity level of 4, which
        // ApplyEffectTask turns into alpha 200. Item 0 hides the opacity bar and drops lightBitmap
        // before rerunning; any other item shows the bar only when the flag_seek_light string is
        // true.
        lightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                textureAdapter.setSelected(i);
                lightIndex = i;
                seekProgress = 4;
                if (i != 0) {
                    if (getString(R.string.flag_seek_light).equals("true")) {
                        opacitySeekLayout.setVisibility(View.VISIBLE);
                    } else {
                        opacitySeekLayout.setVisibility(View.INVISIBLE);
                    }
                    new ApplyEffectTask().execute(new Void[0]);
                    return;
                }
                opacitySeekLayout.setVisibility(View.INVISIBLE);
                lightBitmap = null;
                new ApplyEffectTask().execute(new Void[0]);
            }
        });
        stickerCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                stickerCategoryAdapter.setSelected(i);
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            // Here selectedViewId holds the category index 0 to 3, so a tap on the
                            // category already shown only sets the adapter again. clearSelection
                            // and a sticker pick put it back to -1, after which the same category
                            // reloads.
                            if (i == 3 && selectedViewId != 3) {
                                alphaAnimation(stickerGrid);
                                selectedViewId = 3;
                                stickerAdapter.setFolder(getString(R.string.sticker_3));
                                StickerAdapter stickers = stickerAdapter;
                                List asList = Arrays.asList(sticker3Files);
                                stickers.setItems(asList);
                            }
                        } else if (selectedViewId != 2) {
                            alphaAnimation(stickerGrid);
                            selectedViewId = 2;
                            stickerAdapter.setFolder(getString(R.string.sticker_2));
                            StickerAdapter stickers2 = stickerAdapter;
                            List asList2 = Arrays.asList(sticker2Files);
                            stickers2.setItems(asList2);
                        }
                    } else if (selectedViewId != 1) {
                        alphaAnimation(stickerGrid);
                        selectedViewId = 1;
                        stickerAdapter.setFolder(getString(R.string.sticker_1));
                        StickerAdapter stickers3 = stickerAdapter;
                        List asList3 = Arrays.asList(sticker1Files);
                        stickers3.setItems(asList3);
                    }
                } else if (selectedViewId != 0) {
                    alphaAnimation(stickerGrid);
                    selectedViewId = 0;
                    stickerAdapter.setFolder(getString(R.string.sticker_0));
                    StickerAdapter stickers4 = stickerAdapter;
                    List asList4 = Arrays.asList(sticker0Files);
                    stickers4.setItems(asList4);
                }
                // The grid's adapter is set on every category tap. When alphaAnimation has made
                // the grid visible, it becomes activePanel with panelMode 2, so back fades the
                // grid out first.
                stickerGrid.setAdapter(stickerAdapter);
                if (stickerGrid.getVisibility() == View.VISIBLE) {
                    activePanel = stickerGrid;
                    panelMode = 2;
                }
            }
        });
        // A font pick restyles the selected TextArtView, or adds a new text with that font when no
        // TextArtView is selected.
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (findViewById(selectedViewId) instanceof TextArtView) {
                    ((TextArtView) findViewById(selectedViewId)).setFontFromAssets(fontFiles[i]);
                } else {
                    addTextArt(EntityFactory.createTextArt(fontFiles[i]));
                }
            }
        });
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                addClipArt(EntityFactory.createClipArt("assets://" + stickerAdapter.getFolder() + "/" + stickerAdapter.getItems().get(i)));
                alphaAnimationReverse(stickerGrid);
                selectedViewId = -1;
            }
        });
        // An fx pick records filterIndex and reruns ApplyEffectTask, which loads the config for a
        // non-zero index; item 0 clears filterChain first so no filter is applied.
        fxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                filterIndex = i;
                fxAdapter.setSelected(i);
                if (i != 0) {
                    new ApplyEffectTask().execute(new Void[0]);
                    return;
                }
                filterChain = null;
                new ApplyEffectTask().execute(new Void[0]);
            }
        });
    }

    /**
     * Returns a new ARGB_8888 copy of bitmap at alpha i out of 255, drawn over a fully transparent
     * background; the input bitmap is not drawn on. For example i = 200 keeps about 78% of each
     * pixel's opacity.
     */
    public Bitmap setBitmapAlpha(Bitmap bitmap, int i) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(i);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Puts the four text tool buttons back to their default icons with white tint and white
     * labels; the tool that opens afterwards tints itself with colorTheme.
     */
    public void resetTextToolIcons() {
        addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
        textColorIcon.setImageResource(R.drawable.ic_border_color_black_24dp);
        bgColorIcon.setImageResource(R.drawable.ic_format_color_fill_black_24dp);
        alignIcon.setImageResource(R.drawable.ic_format_align_center_white_24dp);
        addTextIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        textColorIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        bgColorIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        alignIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        addTextLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        textColorLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        textBgLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        textAlignLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
    }

    /**
     * Whitens all five oval buttons so only the one tapped afterwards shows the theme colour.
     */
    public void resetOvalIcons() {
        ovalXsIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        ovalSmallIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        ovalMediumIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        ovalLargeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        ovalResetIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
        ovalXsLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        ovalSmallLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        ovalMediumLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        ovalLargeLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
        ovalResetLabel.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
    }

    /**
     * Moves the menu highlight from view2 to view. Each menu entry must hold a ViewGroup as its
     * first child with an ImageView at index 0 and a TextView at index 1, or the casts throw. The
     * old entry gets a white tint, a hidden label and the dark background; the new one gets
     * colorAccent, a visible label and the white background. A null view leaves nothing
     * highlighted.
     */
    public void updateMenuHighlight(View view, View view2) {
        if (view2 != null) {
            ((ImageView) ((ViewGroup) ((ViewGroup) view2).getChildAt(0)).getChildAt(0)).setColorFilter(ContextCompat.getColor(hostActivity, R.color.white));
            ((TextView) ((ViewGroup) ((ViewGroup) view2).getChildAt(0)).getChildAt(1)).setVisibility(View.GONE);
            ((LinearLayout) ((ViewGroup) view2).getChildAt(0)).setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_radius_dark));
        }
        selectedMenu = view;
        if (view != null) {
            selectedMenu = view;
            ((ImageView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorAccent));
            ((TextView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(1)).setVisibility(View.VISIBLE);
            ((LinearLayout) ((ViewGroup) view).getChildAt(0)).setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_radius_white));
        }
    }

    /**
     * Aspect fit inside mainLayout: when mainLayout is relatively wider than the bitmap the height
     * is matched, otherwise the width. With mainLayout 1080x1500 (0.72) and a 4000x3000 bitmap
     * (1.33), the width branch gives 1080 by 1080 * 3000 / 4000 = 810. A null bitmap leaves the
     * sizes as they were.
     */
    public void fitCanvasToBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if ((((float) mainLayout.getWidth()) * 1.0f) / ((float) mainLayout.getHeight()) > (((float) bitmap.getWidth()) * 1.0f) / ((float) bitmap.getHeight())) {
                canvasHeight = EditActivity.this.mainLayout.getHeight();
                canvasWidth = (mainLayout.getHeight() * bitmap.getWidth()) / bitmap.getHeight();
            } else {
                canvasWidth = EditActivity.this.mainLayout.getWidth();
                canvasHeight = (mainLayout.getWidth() * bitmap.getHeight()) / bitmap.getWidth();
            }
        }
    }

    /**
     * A null bitmap falls back to sourceBitmap and also resets originalBitmap to it; a bitmap with
     * a zero side is not shown. In rect mode the preview goes to moveImageView, otherwise to
     * gestureView.
     */
    public void showPreview(Bitmap bitmap, boolean z) {
        if (bitmap == null) {
            bitmap = sourceBitmap;
            originalBitmap = sourceBitmap;
        }
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            ImageView imageView = ratioMode == "rect" ? moveImageView : gestureView;
            imageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Same fallback and size check as showPreview, but the image goes into gestureView whatever
     * ratioMode holds.
     */
    public void showBaseImage(Bitmap bitmap, boolean z) {
        if (bitmap == null) {
            bitmap = sourceBitmap;
            originalBitmap = sourceBitmap;
        }
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            gestureView.setImageBitmap(bitmap);
        }
    }


    /**
     * Posted to mainLayout so the sizes are read after the current layout pass. fitToWidth gives a
     * square as wide as mainLayout; otherwise the aspect fit below, and a null bitmap changes
     * nothing. skipPreview skips the preview and showOriginal also puts the bitmap into
     * originalView. gestureHelper is rebuilt with the new sizes.
     */
    public void applyCanvasLayout(final Bitmap bitmap, final boolean fitWidth, final boolean skipPreview, final boolean showOriginal) {
        mainLayout.post(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams layoutParams;
                fitToWidth = fitWidth;
                if (fitToWidth) {
                    canvasWidth = EditActivity.this.mainLayout.getWidth();
                    canvasHeight = EditActivity.this.mainLayout.getWidth();
                    layoutParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
                } else if (bitmap != null) {
                    // Same aspect fit as fitCanvasToBitmap, worked through there.
                    if ((((float) mainLayout.getWidth()) * 1.0f) / ((float) mainLayout.getHeight()) > (((float) bitmap.getWidth()) * 1.0f) / ((float) bitmap.getHeight())) {
                        canvasHeight = EditActivity.this.mainLayout.getHeight();
                        canvasWidth = (mainLayout.getHeight() * bitmap.getWidth()) / bitmap.getHeight();
                    } else {
                        canvasWidth = EditActivity.this.mainLayout.getWidth();
                        canvasHeight = (mainLayout.getWidth() * bitmap.getHeight()) / bitmap.getWidth();
                    }
                    layoutParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
                } else {
                    return;
                }
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                resizeLayout.setLayoutParams(layoutParams);
                resizeLayout.invalidate();
                if (!skipPreview) {
                    showPreview(bitmap, true);
                }
                if (showOriginal) {
                    originalView.setImageBitmap(bitmap);
                }
                // Rebuilt from both containers' sizes after each layout change, so views created
                // later get the current sizes.
                gestureHelper = GestureHelper.create(hostActivity, new int[]{EditActivity.this.mainLayout.getWidth(), EditActivity.this.mainLayout.getHeight()}, new int[]{EditActivity.this.resizeLayout.getWidth(), EditActivity.this.resizeLayout.getHeight()});
            }
        });
    }

    /**
     * Makes view visible and fades it in over 500 ms, then records it as activePanel with
     * panelMode 2; a null view is ignored.
     */
    public void alphaAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            animationSet.addAnimation(alphaAnimation);
            view.startAnimation(animationSet);
            activePanel = view;
            panelMode = 2;
        }
    }

    /**
     * Starts a 500 ms fade-out, sets the view GONE, moves panelMode back to 1 and clears
     * selectedSubPanel; a null view changes nothing, panelMode included.
     */
    public void alphaAnimationReverse(View view) {
        if (view != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            view.startAnimation(alphaAnimation);
            view.setVisibility(View.GONE);
            panelMode = 1;
            selectedSubPanel = null;
        }
    }

    public void showImage(final Bitmap bitmap, final boolean fitWidth, final boolean sizeView) {
        mainLayout.post(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams layoutParams;
                fitToWidth = fitWidth;
                // sizeView sizes gestureView itself to a centred square two thirds of mainLayout's
                // width: 1080 gives 720. Otherwise resizeLayout gets the square or aspect-fit size
                // as in applyCanvasLayout.
                if (sizeView) {
                    canvasWidth = (mainLayout.getWidth() * 2) / 3;
                    canvasHeight = (mainLayout.getWidth() * 2) / 3;
                    layoutParams = new RelativeLayout.LayoutParams(EditActivity.this.canvasWidth, EditActivity.this.canvasHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    gestureView.setLayoutParams(layoutParams);
                    gestureView.invalidate();
                } else {
                    if (fitToWidth) {
                        canvasWidth = EditActivity.this.mainLayout.getWidth();
                        canvasHeight = EditActivity.this.mainLayout.getWidth();
                        layoutParams = new RelativeLayout.LayoutParams(EditActivity.this.canvasWidth, EditActivity.this.canvasHeight);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else if (bitmap != null) {
                        if ((((float) mainLayout.getWidth()) * 1.0f) / ((float) mainLayout.getHeight()) > (((float) bitmap.getWidth()) * 1.0f) / ((float) bitmap.getHeight())) {
                            canvasHeight = EditActivity.this.mainLayout.getHeight();
                            canvasWidth = (mainLayout.getHeight() * bitmap.getWidth()) / bitmap.getHeight();
                        } else {
                            canvasWidth = EditActivity.this.mainLayout.getWidth();
                            canvasHeight = (mainLayout.getWidth() * bitmap.getHeight()) / bitmap.getWidth();
                        }
                        layoutParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
                    } else {
                        return;
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resizeLayout.setLayoutParams(layoutParams);
                    resizeLayout.invalidate();
                }
                // Unlike applyCanvasLayout, the image goes into gestureView whatever ratioMode
                // holds, and gestureHelper is rebuilt afterwards.
                showBaseImage(bitmap, true);
                gestureHelper = GestureHelper.create(hostActivity, new int[]{EditActivity.this.mainLayout.getWidth(), EditActivity.this.mainLayout.getHeight()}, new int[]{EditActivity.this.resizeLayout.getWidth(), EditActivity.this.resizeLayout.getHeight()});
            }
        });
    }

    /**
     * showClose true shows the close button in place of back.
     */
    public void setTitleAndNav(String title, boolean showClose) {
        titleLabel.setText(title);
        if (showClose) {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            return;
        }
        closeButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on a successful result for MainActivity.PICK_IMAGE_REQUEST, passing the picked
        // URI string to imageLoader.o with displayOptions; intent.getData() must not be null here.
        if (RESULT_OK == resultCode && MainActivity.PICK_IMAGE_REQUEST == requestCode) {
            Uri data = intent.getData();
            if (data.toString().contains(emptyString)) {
                imageLoader.o(data.toString(), displayOptions);
            } else {
                imageLoader.o("file://" + data.toString(), displayOptions);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks panelMode down: 0 asks in a custom dialog whether to leave, and its ok button
        // finishes the activity; 1 closes the bottom panel and menu highlight; 2 fades out
        // activePanel, which sets panelMode to 1, and resets the text tools and selection.
        if (this.panelMode == 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window lets only the dialog layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.alertdialog);
            // The cancel button only closes the dialog; setCancelable(true) also lets the back key
            // close it.
            Button button = (Button) dialog.findViewById(R.id.btncancel);
            ((Button) dialog.findViewById(R.id.btnok)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    finish();
                    dialog.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.create();
            dialog.show();
        } else if (this.panelMode == 1) {
            setTitleAndNav(getString(R.string.editor), false);
            updateMenuHighlight(null, selectedMenu);
            showBottomPanel(null, bottomPanel, 0);
        } else if (this.panelMode == 2) {
            alphaAnimationReverse(activePanel);
            resetTextToolIcons();
            clearSelection();
            activePanel = null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Full-screen flags and the layout come before any view lookup, and the paints and
        // globalState are set before bindViews. The application object must be a GlobalClass, or
        // the cast throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        semiTransparentPaint = new Paint();
        semiTransparentPaint.setAlpha(190);
        lowTransparentPaint = new Paint();
        lowTransparentPaint.setAlpha(120);
        globalState = (GlobalClass) getApplicationContext();
        // Here the intent string is read as a file path and decoded as ARGB_8888. If opening
        // fails, the exception is printed and sourceBitmap keeps its previous static value.
        String stringExtra = getIntent().getStringExtra(BaseActivity.imageUriKey);
        File file = new File(stringExtra);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try (FileInputStream in = new FileInputStream(file)) {
            sourceBitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageLoader.i(c.d.a.b.e_2.a(this));
        // bindViews decodes the same string again as a URL and starts LoadAssetsTask;
        // moveImageView exists only after it, so its image is set afterwards.
        bindViews();
        moveImageView.setImageBitmap(sourceBitmap);
        opacitySeekBar.setOnSeekChangeListener(new c.g.a.d_2() {
            public void a(IndicatorSeekBar indicatorSeekBar) {
            }

            public void b(IndicatorSeekBar indicatorSeekBar) {
                // Progress is acted on only while seekbarTouched is set, which c takes from
                // seekParams.c; both seek bars share this flag. Each accepted change rebuilds the
                // layer and reruns ApplyEffectTask.
                if (seekbarTouched) {
                    seekProgress = indicatorSeekBar.getProgress();
                    lightBitmap = buildOpacityFilter(indicatorSeekBar.getProgress());
                    new ApplyEffectTask().execute(new Void[0]);
                }
            }

            public void c(i seekParams) {
                seekbarTouched = seekParams.c;
            }
        });
        // Same pattern for the overlay bar: an accepted change stores the level in overlayAmount,
        // replaces overlayBitmap with buildBlurFilter's output and reruns ApplyEffectTask.
        overlaySeekBar.setOnSeekChangeListener(new c.g.a.d_2() {
            public void a(IndicatorSeekBar indicatorSeekBar) {
            }

            public void b(IndicatorSeekBar indicatorSeekBar) {
                if (seekbarTouched) {
                    overlayAmount = indicatorSeekBar.getProgress();
                    overlayBitmap = buildBlurFilter(indicatorSeekBar.getProgress());
                    new ApplyEffectTask().execute(new Void[0]);
                }
            }

            public void c(i seekParams) {
                seekbarTouched = seekParams.c;
            }
        });
        // Touches on moveImageView are handed straight to MultiTouchListener's own handling.
        moveImageView.setOnTouchListener(new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return super.onTouch(view, motionEvent);
            }
        });
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN in oval mode places the circle. The point is kept in view
                // coordinates and converted in createCircleMask.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && ovalMode) {
                    touchX = (int) motionEvent.getX();
                    touchY = (int) motionEvent.getY();
                    applyCircleMask();
                }
                // An open sub-panel closes, so that back steps out from the bottom panel next.
                if (panelMode == 2) {
                    showSubPanelInner(null, activePanel, 1);
                }
                resetTextToolIcons();
                clearSelection();
                activePanel = null;
                return false;
            }
        });
        // Flag strings decide whether the texture and blur oval entries stay in the menu bar; a
        // removed entry keeps its listener but can no longer be tapped.
        if (!getString(R.string.flag_menu_texture).equals("true")) {
            bottomLayout.removeView(textureMenu);
        }
        if (!getString(R.string.flag_menu_blur_oval).equals("true")) {
            bottomLayout.removeView(blurCircleLayout);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress dialog still showing when the activity is destroyed is dismissed here, since
        // it belongs to this activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }

    /**
     * Reruns the whole effect pipeline. doInBackground does nothing, so all work runs on the UI
     * thread: onPreExecute refreshes sourceBitmap and gathers the light, overlay and filter
     * inputs, and onPostExecute builds filteredBitmap and previews it while the progress dialog is
     * up.
     */
    public class ApplyEffectTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // sourceBitmap is decoded again from the intent string as a URL on each run; on
            // failure it keeps its last value.
            String stringExtra = getIntent().getStringExtra(BaseActivity.imageUriKey);
            try {
                sourceBitmap = BitmapFactory.decodeStream((InputStream) new URL(stringExtra).getContent());
            } catch (IOException e) {
                e.printStackTrace();
            }
            progressDialog = ProgressDialog.show(hostActivity, "", "Applying Effect...");
            // Light layer: the result of imageLoader.n for lightimgpath/lightFiles[lightIndex] is
            // stretched to sourceBitmap's size, then given an alpha by seekProgress: 1 to 6 map to
            // 20, 100, 170, 200, 225 and 255, so 3 gives 170, about 67% opacity; 0 keeps the
            // loaded alpha. A lightIndex of 0 leaves lightBitmap as it is.
            if (lightIndex != 0) {
                lightBitmap = imageLoader.n("assets://" + getString(R.string.lightimgpath) + "/" + lightFiles[lightIndex]);
                if (lightBitmap != null) {
                    lightBitmap = Bitmap.createScaledBitmap(lightBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
                }
                if (seekProgress != 0 && lightBitmap != null) {
                    switch (seekProgress) {
                        case 1:
                            lightBitmap = setBitmapAlpha(lightBitmap, 20);
                            break;
                        case 2:
                            lightBitmap = setBitmapAlpha(lightBitmap, 100);
                            break;
                        case 3:
                            lightBitmap = setBitmapAlpha(lightBitmap, 170);
                            break;
                        case 4:
                            lightBitmap = setBitmapAlpha(lightBitmap, 200);
                            break;
                        case 5:
                            lightBitmap = setBitmapAlpha(lightBitmap, 225);
                            break;
                        case 6:
                            lightBitmap = setBitmapAlpha(lightBitmap, 255);
                            break;
                    }
                }
            }
            // The overlay layer follows the same steps with overlayIndex, overlayFiles and
            // overlayAmount.
            if (overlayIndex != 0) {
                overlayBitmap = imageLoader.n("assets://" + getString(R.string.overlayimgpath) + "/" + overlayFiles[overlayIndex]);
                if (overlayBitmap != null) {
                    overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
                }
                if (overlayAmount != 0 && overlayBitmap != null) {
                    switch (overlayAmount) {
                        case 1:
                            overlayBitmap = setBitmapAlpha(overlayBitmap, 20);
                            break;
                        case 2:
                            overlayBitmap = setBitmapAlpha(overlayBitmap, 100);
                            break;
                        case 3:
                            overlayBitmap = setBitmapAlpha(overlayBitmap, 170);
                            break;
                        case 4:
                            overlayBitmap = setBitmapAlpha(overlayBitmap, 200);
                            break;
                        case 5:
                            overlayBitmap = setBitmapAlpha(overlayBitmap, 225);
                            break;
                        case 6:
                            overlayBitmap = setBitmapAlpha(overlayBitmap, 255);
                            break;
                    }
                }
            }
            // A non-zero filterIndex reloads filterChain from config/ plus the file name at that
            // index; index 0 keeps whatever filterChain holds, which the fx list sets to null.
            if (filterIndex != 0) {
                filterChain = new FilterConfigLoader(hostActivity, "config/" + filterConfigs[filterIndex]).load();
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Base image choice: backgroundBitmap first, then originalBitmap, and sourceBitmap
            // only when both are null.
            if (backgroundBitmap == null && originalBitmap == null) {
                filteredBitmap = applyFilterChain(lightBitmap, overlayBitmap, filterChain, sourceBitmap);
            } else {
                filteredBitmap = applyFilterChain(lightBitmap, overlayBitmap, filterChain, backgroundBitmap != null ? backgroundBitmap : originalBitmap);
            }
            // With the mask on, the circle is redrawn from the new filteredBitmap at the last
            // touch point, and eraseBitmap is previewed instead of filteredBitmap.
            if (maskEnabled) {
                applyCircleMask();
            }
            showPreview(maskEnabled ? eraseBitmap : filteredBitmap, true);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Lists the asset folders off the UI thread and then fills the adapters. The listings run in
     * order inside one try, so an exception leaves that array and all later ones null.
     */
    public class LoadAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            try {
                sticker0Files = getAssets().list(getString(R.string.sticker_0));
                sticker1Files = getAssets().list(getString(R.string.sticker_1));
                sticker2Files = getAssets().list(getString(R.string.sticker_2));
                sticker3Files = getAssets().list(getString(R.string.sticker_3));
                backgroundFiles = getAssets().list(getString(R.string.backgroundimgpath));
                frameFiles = getAssets().list(getString(R.string.frameimgpath));
                fxFiles = getAssets().list(getString(R.string.fximgpath));
                lookupFiles = getAssets().list(getString(R.string.lookupimgpath));
                filterConfigs = getAssets().list(getString(R.string.filterconfigpath));
                fontFiles = getAssets().list(getString(R.string.fontfilepath));
                stickerCategoryFiles = getAssets().list(getString(R.string.stickercatimgpath));
                cropFiles = getAssets().list(getString(R.string.cropimgpath));
                textureFiles = getAssets().list(getString(R.string.textureimgpath));
                lightFiles = getAssets().list(getString(R.string.lightimgpath));
                overlayFiles = getAssets().list(getString(R.string.overlayimgpath));
                outlineFiles = getAssets().list(getString(R.string.outilspath));
                textureMenuFiles = getAssets().list(getString(R.string.texture_menupath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Builds the category, sticker, fx, font and light adapters from the listings; a
            // category, fx or light listing that stayed null makes Arrays.asList throw here. The
            // sticker adapter gets its folder and items only when a category is tapped.
            super.onPostExecute(result);
            stickerCategoryAdapter = new StickerCategoryAdapter(hostActivity, Arrays.asList(stickerCategoryFiles), "sticker", R.color.textLightIndigo);
            stickerCategoryList.setAdapter(stickerCategoryAdapter);
            stickerAdapter = new StickerAdapter(hostActivity);
            fxAdapter = new FxAdapter(hostActivity);
            fxAdapter.setFolder(getString(R.string.fximgpath));
            fxAdapter.setItems(Arrays.asList(fxFiles));
            fxList.setAdapter(fxAdapter);
            fontAdapter = new FontAdapter(hostActivity, fontFiles);
            fontList.setAdapter(fontAdapter);
            textureAdapter = new LightAdapter(hostActivity);
            textureAdapter.setFolder(getString(R.string.lightimgpath));
            textureAdapter.setItems(Arrays.asList(lightFiles));
            lightList.setAdapter(textureAdapter);
            e.a.a.a.a.a_2 renderer = new e.a.a.a.a.a_2(hostActivity);
            renderer.p(sourceBitmap);
            renderer.n(new p(5.5f));
            renderer.l();
            renderer.h();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Sizes the canvas to the source before the lists load; showOriginal puts the source
            // into originalView for the hold-to-compare button.
            applyCanvasLayout(sourceBitmap, false, false, true);
        }
    }
}
