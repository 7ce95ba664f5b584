/*
 * Sets itself up as a centred, transparent EditText with white 28 sp text, no wider than the
 * canvas, that a MultiTouchListener moves while the text field still gets the taps.
 * setTextArtEntity puts the entity's text and font in, the other setters each pass one style value
 * on to the view, and deselect drops focus.
 */
package magical.lightcrownphotoeditor.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import magical.lightcrownphotoeditor.R;

import photo.editor.model.EntityFactory;
import photo.editor.model.GestureHelper;
import photo.editor.touch.MultiTouchListener;

/**
 * A text on the canvas that the user types into in place, centred and at most as wide as the
 * canvas, moved by touch.
 */
public class TextArtView extends EditText {
    public EntityFactory.TextArtEntity entity;

    public TextArtView(Activity activity, GestureHelper gestureHelper) {
        super(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        // canvasSize[0] is the canvas width in pixels, so long text wraps instead of running past
        // the canvas.
        setMaxWidth(gestureHelper.canvasSize[0]);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.WHITE);
        // Units are sp, the default for this setTextSize overload.
        setTextSize(28);
        setOnTouchListener(new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                super.onTouch(view, event);
                // The text field still gets the touch, to place its cursor and report the tap.
                return false;
            }
        });
    }

    public void setTextArtEntity(EntityFactory.TextArtEntity entity) {
        this.entity = entity;
        setText(entity.text);
        setFontFromAssets(entity.fontFile);
    }

    public void setFontFromAssets(String file) {
        // The asset path is the fontfilepath string, a slash and the file name;
        // Typeface.createFromAsset throws if no such asset exists.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.fontfilepath) + "/" + file));
    }

    public void setTextBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTextGravity(int gravity) {
        setGravity(gravity);
    }

    public void setTextAlpha(float alpha) {
        // Alpha of the whole view, background included, not of the text colour alone.
        setAlpha(alpha);
    }

    public void deselect() {
        clearFocus();
    }
}
