package photo.editor.adapter;

import android.content.Context;

import java.util.List;

/**
 * Sticker category icons from an asset folder, the selected one marked in the given colour.
 */
public class StickerCategoryAdapter extends FxAdapter {

    public StickerCategoryAdapter(Context context, List<String> items, String folder, int colorRes) {
        super(context, colorRes);
        setFolder(folder);
        setItems(items);
    }
}
