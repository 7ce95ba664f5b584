package photo.editor.adapter;

import android.content.Context;

import java.util.List;

/**
 * Sticker thumbnails for the grid; the editor reads back the folder and names of the one tapped.
 */
public class StickerAdapter extends FxAdapter {

    public StickerAdapter(Context context) {
        super(context);
    }

    public String getFolder() {
        return assetFolder;
    }

    public List<String> getItems() {
        return items;
    }
}
