package photo.editor.adapter;

import android.content.Context;

/**
 * Thumbnails of the light textures.
 */
public class LightAdapter extends FxAdapter {

    public LightAdapter(Context context) {
        super(context);
    }
}
