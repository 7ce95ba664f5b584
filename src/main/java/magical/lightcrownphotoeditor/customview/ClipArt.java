/*
 * Builds a sticker view from two children: an ImageView that fills it, and a red delete label
 * added after it so it draws on top; the picture comes later through setClipArtEntity. The touch
 * listener is a MultiTouchListener whose ACTION_DOWN first calls select and then passes every
 * event on, so the touch that shows the frame also starts the move. The constructor ends in
 * deselect, so a new sticker shows neither frame nor label until it is touched.
 */
package magical.lightcrownphotoeditor.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.d.a.b.d_2;

import photo.editor.model.EntityFactory;
import photo.editor.model.GestureHelper;
import photo.editor.touch.MultiTouchListener;

/**
 * A sticker on the canvas: the entity's image, a third of the canvas's shorter side, centred, and
 * moved, scaled and rotated by touch. A touch shows its frame and a delete control; deselect()
 * hides them.
 */
public class ClipArt extends RelativeLayout {

    public interface OnClipArtListener {
        void onDelete(View view);

        void onEdit(String str, View view);
    }

    public ImageView imageView;
    public TextView deleteButton;
    public EntityFactory.ClipArtEntity entity;
    public OnClipArtListener listener;

    public ClipArt(Activity activity, GestureHelper gestureHelper) {
        super(activity);
        // Square side of a third of the shorter canvas edge: a 320 × 240 canvas gives 80 px.
        int side = Math.min(gestureHelper.canvasSize[0], gestureHelper.canvasSize[1]) / 3;
        LayoutParams params = new LayoutParams(side, side);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        deleteButton = new TextView(activity);
        deleteButton.setText("Delete");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the whole sticker, not the label, so the listener can take it out of
                    // its parent; with no listener set the tap does nothing.
                    listener.onDelete(ClipArt.this);
                }
            }
        });
        addView(deleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnTouchListener(new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    select();
                }
                return super.onTouch(view, event);
            }
        });
        deselect();
    }

    public void setClipArtEntity(EntityFactory.ClipArtEntity entity) {
        this.entity = entity;
        // The bitmap is what d_2.h().n returns for the entity's imageUri; the entity itself is
        // kept in the field.
        imageView.setImageBitmap(d_2.h().n(entity.imageUri));
    }

    public void setOnClipArtListener(OnClipArtListener listener) {
        this.listener = listener;
    }

    public void select() {
        // A new drawable on each call, giving a 2 px white stroke around the sticker's bounds.
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        setBackground(frame);
        deleteButton.setVisibility(VISIBLE);
    }

    public void deselect() {
        setBackground(null);
        deleteButton.setVisibility(GONE);
    }
}
