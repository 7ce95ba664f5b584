/*
 * Feeds a Gallery row or a GridView with one square ImageView per name in items. Each setter
 * changes one field and calls notifyDataSetChanged, so getView then rebuilds the visible cells
 * from the current folder, items and selectedPosition, whatever order they were set in. A recycled
 * ImageView is reused when one is given, and its size, padding, picture and background are all set
 * again on it.
 */
package app.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import c.d.a.b.d_2;

import java.util.ArrayList;
import java.util.List;

import magical.lightcrownphotoeditor.R;

/**
 * Thumbnails of the assets <assetFolder>/<item>, for a row or a grid. The selected one is marked
 * with a background colour; -1 marks none.
 */
public class FilterAdapter extends BaseAdapter {
    public Context context;
    public String assetFolder;
    /**
     * Empty until setItems, so getCount is 0 before then.
     */
    public List<String> items = new ArrayList<>();
    public int selectedPosition = -1;
    public int markColorRes;

    public FilterAdapter(Context context) {
        this(context, R.color.colorAccent);
    }

    public FilterAdapter(Context context, int markColorRes) {
        this.context = context;
        this.markColorRes = markColorRes;
    }

    public void setAssetFolder(String assetFolder) {
        this.assetFolder = assetFolder;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        // Keeps the caller's list itself, not a copy.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 64 dp in pixels, cut to an int: at density 2 it is 128, and the padding below is 128 /
        // 12 = 10 px per side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Gallery needs its own layout params; a GridView converts them.
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setPadding(size / 12, size / 12, size / 12, size / 12);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(d_2.h().n("assets://" + assetFolder + "/" + items.get(position)));
        // Reset on every call because a reused view may still show another position's mark; -1
        // matches no position, so then no cell is marked.
        view.setBackgroundColor(position == selectedPosition ? ContextCompat.getColor(context, markColorRes) : Color.TRANSPARENT);
        return view;
    }
}
