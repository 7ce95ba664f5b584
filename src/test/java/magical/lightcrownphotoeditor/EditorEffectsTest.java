/*
 * Drives EditActivity under Robolectric on a fresh 200 × 150 picture for each test, through
 * Fixture's click, touch, drag and clickItem helpers, and judges each tool by the bitmap that
 * shown returns for a view. The preview captured before any tool, original, is the baseline:
 * difference from it must pass a margin when a tool acts, and stay within 0.5 of zero once the
 * tool is undone. Each test opens its menu first and checks that the panel became visible before
 * using the panel's items.
 */
package magical.lightcrownphotoeditor;

import static magical.lightcrownphotoeditor.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import magical.lightcrownphotoeditor.activity.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {
    private EditActivity editor;
    private Bitmap original;

    @Before
    public void openEditor() throws Exception {
        editor = Fixture.openEditor(picture(200, 150));
        original = shown(editor.gestureView);
    }

    @Test
    public void fxFilterFromTheListIsRenderedIntoThePreview() {
        click(editor.fxMenuLayout);
        assertEquals(View.VISIBLE, editor.fxLayout.getVisibility());
        // The fx list offers four entries, and entry 0 is the one that restores the picture.
        assertEquals(4, editor.fxList.getAdapter().getCount());

        clickItem(editor.fxList, 1);
        // getView with a null convertView builds fresh cells, so only the adapter's
        // selectedPosition decides the colour: the default colorAccent mark on 1, transparent on
        // 0.
        assertEquals(ContextCompat.getColor(editor, R.color.colorAccent), background(editor.fxAdapter.getView(1, null, editor.fxList)));
        assertEquals(Color.TRANSPARENT, background(editor.fxAdapter.getView(0, null, editor.fxList)));
        Bitmap blurred = shown(editor.gestureView);
        assertTrue(difference(original, blurred) > 20);
        clickItem(editor.fxList, 2);
        Bitmap warm = shown(editor.gestureView);
        assertTrue(difference(blurred, warm) > 20);
        clickItem(editor.fxList, 0);
        assertEquals(0, difference(original, shown(editor.gestureView)), 0.5);
    }

    /**
     * View.setBackgroundColor leaves a ColorDrawable as the background, which is what this cast
     * needs.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void lightIsBlendedOverThePictureAtTheOpacityOfTheBar() {
        click(editor.textureMenu);
        assertEquals(View.VISIBLE, editor.lightLayout.getVisibility());
        clickItem(editor.lightList, 1);
        assertEquals(View.VISIBLE, editor.opacitySeekLayout.getVisibility());
        double standard = difference(original, shown(editor.gestureView));
        assertTrue(standard > 10);

        drag(editor.opacitySeekBar, 1f);
        // Dragging to the far end reads back as progress 6 in the editor.
        assertEquals(6, editor.seekProgress);
        assertTrue(difference(original, shown(editor.gestureView)) > standard + 10);
        drag(editor.opacitySeekBar, 1 / 6f);
        // A sixth of the bar must bring the light well under the strength it had when first
        // chosen.
        assertTrue(difference(original, shown(editor.gestureView)) < standard - 10);

        clickItem(editor.lightList, 0);
        assertEquals(0, difference(original, shown(editor.gestureView)), 0.5);
        // Entry 0 also takes the opacity bar away.
        assertNotEquals(View.VISIBLE, editor.opacitySeekLayout.getVisibility());
    }

    @Test
    public void blurOvalKeepsAClearCircleAroundTheTapUntilReset() {
        click(editor.blurCircleLayout);
        assertEquals(View.VISIBLE, editor.blurOvalLayout.getVisibility());
        click(editor.ovalXsLayout);
        // The view shows the 200 px wide picture 320 px wide: a tap at (80, 120) is (50, 75) in it.
        touch(editor.gestureView, MotionEvent.ACTION_DOWN, 80, 120);
        Bitmap masked = shown(editor.gestureView);
        // The tap point and a point 20 px left of it lie in the clear circle; points 100 px right
        // and 70 px up lie outside it and must change.
        assertEquals(original.getPixel(50, 75), masked.getPixel(50, 75));
        assertEquals(original.getPixel(30, 75), masked.getPixel(30, 75));
        assertNotEquals(original.getPixel(150, 75), masked.getPixel(150, 75));
        assertNotEquals(original.getPixel(50, 5), masked.getPixel(50, 5));

        click(editor.ovalResetLayout);
        assertEquals(0, difference(original, shown(editor.gestureView)), 0.5);
    }

    @Test
    public void ratiosMakeASquareARectangleWindowOrFitTheOriginal() {
        click(editor.instagramMenu);
        assertEquals(View.VISIBLE, editor.ratioLayout.getVisibility());

        click(editor.ratioInstaLayout);
        assertEquals(editor.mainLayout.getWidth(), editor.resizeLayout.getWidth());
        // The square ratio makes resizeLayout as tall as mainLayout is wide, with a background
        // picture shown.
        assertEquals(editor.mainLayout.getWidth(), editor.resizeLayout.getHeight());
        assertEquals(View.VISIBLE, editor.backgroundIcon.getVisibility());
        assertNotNull(editor.backgroundIcon.getDrawable());

        click(editor.ratioRectLayout);
        assertEquals(View.VISIBLE, editor.moveImageView.getVisibility());
        Bitmap mask = shown(editor.gestureView);
        int side = editor.backgroundIcon.getWidth();
        // The rect mask is clear in the centre of the square, white on the centre column an eighth
        // of the way down, and opaque near the corner.
        assertEquals(Color.TRANSPARENT, mask.getPixel(side / 2, side / 2));
        assertEquals(Color.WHITE, mask.getPixel(side / 2, side / 8));
        assertEquals(255, Color.alpha(mask.getPixel(side / 16, side / 16)));

        click(editor.ratioOriginalLayout);
        // The original ratio shows the 200 × 150 picture at 320 px wide, so it is 150 × 1.6 = 240
        // px high.
        assertEquals(320, editor.resizeLayout.getWidth());
        assertEquals(240, editor.resizeLayout.getHeight());
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        touch(editor.originalImageButton, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, editor.originalView.getVisibility());
        // While the button is held, the compare view shows the unedited picture.
        assertEquals(0, difference(original, shown(editor.originalView)), 0.5);
        touch(editor.originalImageButton, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, editor.originalView.getVisibility());
    }

    @Test
    public void backStepsOutOnePanelThenAsksBeforeLeaving() {
        click(editor.textMenu);
        click(editor.addTextLayout);
        assertEquals(View.VISIBLE, editor.fontList.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.fontList.getVisibility());
        assertEquals(View.VISIBLE, editor.textLayout.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.textLayout.getVisibility());

        // With no panel left open, back asks first: cancel closes the dialog and keeps the editor,
        // while ok finishes it.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btncancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backStillStepsOutAfterTheImageIsTouchedUnderASubPanel() {
        click(editor.textMenu);
        click(editor.addTextLayout);
        // After a tap on the image under the font list, one back press must leave both the font
        // list and the text panel hidden.
        touch(editor.gestureView, MotionEvent.ACTION_DOWN, 5, 5);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.fontList.getVisibility());
        assertEquals(View.GONE, editor.textLayout.getVisibility());
    }
}
