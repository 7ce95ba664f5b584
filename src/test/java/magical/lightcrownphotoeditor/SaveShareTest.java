/*
 * Tests of saving from the editor and of the share screen that follows. The class runs with the
 * scanner shadow, and the first test also installs the media store. The editor's done button
 * writes a JPEG into a Photo Editor folder on external storage, records it in the media store,
 * shows a toast and starts the share screen with the file's path. The other tests cover a save
 * that cannot write, a done press that closes the fx panel instead, and the share screen's
 * buttons, each of which must start a chooser around an image send.
 */
package magical.lightcrownphotoeditor;

import static magical.lightcrownphotoeditor.Fixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import magical.lightcrownphotoeditor.activity.AfterSaveShareActivity;
import magical.lightcrownphotoeditor.activity.BaseActivity;
import magical.lightcrownphotoeditor.activity.EditActivity;
import magical.lightcrownphotoeditor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class SaveShareTest {

    @Test
    public void doneSavesTheCanvasWithItsOverlaysAndOpensTheShareScreen() throws Exception {
        // Installed before the editor opens, so the insert the save makes reaches a provider that
        // accepts it.
        MediaHost.Store.install();
        EditActivity editor = openEditor(picture(200, 150));
        // click() waits past the tap lock. Sticker category 2, item 1 is the blue sticker checked
        // below, and the text menu adds the white text.
        click(editor.stickersMenu);
        clickItem(editor.stickerCategoryList, 2);
        clickItem(editor.stickerGrid, 1);
        click(editor.textMenu);

        // settle() runs the work the save posts to the main thread, so the file, insert, toast and
        // started activity are all in place by the asserts.
        editor.doneButton.performClick();
        settle();
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The JPEG matches the laid-out size of resizeLayout, not the 200 x 150 source, so the
        // save draws that layout and its overlays.
        assertEquals(editor.resizeLayout.getWidth(), jpeg.getWidth());
        assertEquals(editor.resizeLayout.getHeight(), jpeg.getHeight());
        // The blue sticker of category 2 lies at the centre, under the white text.
        int x = jpeg.getWidth() / 2;
        int y = jpeg.getHeight() / 2;
        // 30 px below centre must be within 12 of the sticker's blue on mean channel difference,
        // which leaves room for JPEG loss.
        assertEquals(0, difference(jpeg.getPixel(x, y + 30), 0xFF1E88E5), 12);
        boolean white = false;
        // The text's exact position is not pinned, so the test scans 80 px of the centre row for
        // any pixel within 12 of white.
        for (int dx = -40; dx < 40; dx++) {
            white |= difference(jpeg.getPixel(x + dx, y), Color.WHITE) < 12;
        }
        assertTrue(white);

        // Robolectric's shadow resolver records each insert. The first one must target the
        // external images table and carry the file's absolute path in DATA.
        ShadowContentResolver.InsertStatement insert = shadowOf(editor.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(AfterSaveShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra(BaseActivity.imageUriKey));
    }

    @Test
    public void aSaveThatFailsSaysSoAndStaysInTheEditor() throws Exception {
        EditActivity editor = openEditor(picture(200, 150));
        // A plain file where the app's folder should be: the JPEG cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo Editor").createNewFile());
        editor.doneButton.performClick();
        settle();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void doneClosesAnOpenFxPanelInsteadOfSaving() throws Exception {
        EditActivity editor = openEditor(picture(200, 150));
        // With the fx panel open, done only closes it: no folder appears and no activity starts.
        click(editor.fxMenuLayout);
        editor.doneButton.performClick();
        settle();
        assertEquals(View.GONE, editor.fxLayout.getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Photo Editor").exists());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareScreenShowsTheImageAndSharesIt() throws Exception {
        File image = picture(120, 80);
        Intent intent = new Intent().putExtra(BaseActivity.imageUriKey, image.getAbsolutePath());
        AfterSaveShareActivity screen = Robolectric.buildActivity(AfterSaveShareActivity.class, intent).setup().get();
        // The share screen loads the path from its extra and shows the image at its own width of
        // 120.
        assertEquals(120, shown(screen.finalImageView).getWidth());

        assertShare(screen, screen.instagramButton, "com.instagram.android");
        assertShare(screen, screen.facebookButton, "com.facebook.katana");
        assertShare(screen, screen.whatsappButton, "com.whatsapp");
        // The more button's send intent names no package, so the chooser offers every app, and its
        // text starts with Photo Editor.
        Intent more = assertShare(screen, screen.moreButton, null);
        assertTrue(more.getStringExtra(Intent.EXTRA_TEXT).startsWith("Photo Editor"));

        screen.homeButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    private static Intent assertShare(AfterSaveShareActivity screen, View button, String app) {
        button.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(app, send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }
}
