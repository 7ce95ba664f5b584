/*
 * Both constructors pass straight to FilterAdapter, and setFolder and setSelected call its
 * setters, which each notify the list, so the editor's names redraw it the same way.
 */
package photo.editor.adapter;

import android.content.Context;

import app.common.adapter.FilterAdapter;

/**
 * The editor's thumbnail list: FilterAdapter under the editor's method names.
 */
public class FxAdapter extends FilterAdapter {

    public FxAdapter(Context context) {
        super(context);
    }

    public FxAdapter(Context context, int markColorRes) {
        super(context, markColorRes);
    }

    public void setFolder(String folder) {
        setAssetFolder(folder);
    }

    public void setSelected(int position) {
        setSelectedPosition(position);
    }
}
