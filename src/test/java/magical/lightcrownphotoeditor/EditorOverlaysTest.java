/*
 * Robolectric tests of the overlays the editor puts in stickerLayer: a ClipArt sticker chosen from
 * a category, and a TextArtView with its font, colour, background and alignment tools. Each test
 * opens a fresh editor on a 200 × 150 picture and reads the overlay back as the layer's first
 * child. chooseColor works the editor's colour dialog the way a user would, by picking a row and
 * then pressing the positive button.
 */
package magical.lightcrownphotoeditor;

import static magical.lightcrownphotoeditor.Fixture.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import magical.lightcrownphotoeditor.activity.EditActivity;
import magical.lightcrownphotoeditor.customview.ClipArt;
import magical.lightcrownphotoeditor.customview.TextArtView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorOverlaysTest {
    private EditActivity editor;

    @Before
    public void openEditor() throws Exception {
        editor = Fixture.openEditor(picture(200, 150));
    }

    @Test
    public void stickerFromACategoryIsAddedMovedAndDeleted() {
        click(editor.stickersMenu);
        clickItem(editor.stickerCategoryList, 0);
        assertEquals(View.VISIBLE, editor.stickerGrid.getVisibility());
        assertEquals("sticker_0", editor.stickerAdapter.getFolder());
        clickItem(editor.stickerGrid, 1);
        // A sticker picked from the grid becomes the layer's first child and starts deselected,
        // with its delete label gone.
        ClipArt sticker = (ClipArt) editor.stickerLayer.getChildAt(0);
        assertNotNull(shown(sticker.imageView));
        assertEquals(View.GONE, sticker.deleteButton.getVisibility());

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        touch(sticker, MotionEvent.ACTION_UP, 40, 30);
        // One finger from (10, 10) to (40, 30): MultiTouchListener adds the 30 and 20 px of finger
        // travel to the translation.
        assertEquals(30, sticker.getTranslationX(), 0.01);
        assertEquals(20, sticker.getTranslationY(), 0.01);
        // The ACTION_DOWN selected it, so the delete label is showing.
        assertEquals(View.VISIBLE, sticker.deleteButton.getVisibility());
        sticker.deleteButton.performClick();
        assertEquals(0, editor.stickerLayer.getChildCount());

        // Choosing another category after a delete fills the grid from sticker_1 and keeps it
        // open.
        clickItem(editor.stickerCategoryList, 1);
        assertEquals("sticker_1", editor.stickerAdapter.getFolder());
        assertEquals(View.VISIBLE, editor.stickerGrid.getVisibility());
    }

    @Test
    public void textIsAddedInAFontAndRestyled() {
        click(editor.textMenu);
        TextArtView text = (TextArtView) editor.stickerLayer.getChildAt(0);
        // Opening the text menu adds a text, selects it, and starts it with the word "Text".
        assertEquals(text.getId(), editor.selectedViewId);
        assertEquals("Text", text.getText().toString());
        Typeface first = text.getTypeface();

        click(editor.addTextLayout);
        assertEquals(View.VISIBLE, editor.fontList.getVisibility());
        clickItem(editor.fontList, 1);
        // Only identity is checked: font 1 must give a different Typeface object.
        assertNotSame(first, text.getTypeface());

        click(editor.textColorButtonLayout);
        chooseColor(3);
        // Row 3 must give hue 135 and row 6 hue 180, both at full saturation and value.
        assertEquals(Color.HSVToColor(new float[]{135f, 1f, 1f}), text.getCurrentTextColor());
        click(editor.textBgButtonLayout);
        chooseColor(6);
        assertEquals(Color.HSVToColor(new float[]{180f, 1f, 1f}), ((ColorDrawable) text.getBackground()).getColor());

        click(editor.textAlignLayout);
        assertEquals(View.VISIBLE, editor.alignmentLayout.getVisibility());
        click(editor.alignRightLayout);
        // Left and right keep vertical centring, while centre sets both axes.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, text.getGravity());
        click(editor.alignLeftLayout);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, text.getGravity());
        click(editor.alignCenterLayout);
        assertEquals(Gravity.CENTER, text.getGravity());
    }

    @Test
    public void textToolsNeedASelectedText() {
        click(editor.textMenu);
        touch(editor.gestureView, MotionEvent.ACTION_DOWN, 5, 5);
        // A tap on the image drops the selection to -1.
        assertEquals(-1, editor.selectedViewId);
        for (View tool : new View[]{editor.textColorButtonLayout, editor.textBgButtonLayout, editor.textAlignLayout}) {
            // Cleared each round so that a toast from the previous tool cannot pass the check.
            ShadowToast.reset();
            click(tool);
            assertEquals("Text Not Selected", ShadowToast.getTextOfLatestToast());
        }
        // No tool opened a colour dialog while no text was selected.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void chooseColor(int position) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picks the row by its position, then confirms with the positive button before the test
        // reads the text's colours.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
