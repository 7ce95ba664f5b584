/*
 * Gives a Gallery row one TextView per entry of fonts, reusing a recycled TextView when one is
 * given and setting every property on it again. Each call makes a new Typeface from the assets for
 * the cell it builds.
 */
package photo.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import magical.lightcrownphotoeditor.R;

/**
 * Each font's name, without its extension, drawn in that font from the fontfilepath folder.
 */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // Raw pixels, not dp: 24 px either side.
        view.setPadding(24, 0, 24, 0);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        // Drops the last dot and what follows it: "Lobster.ttf" gives "Lobster", "a.b.otf" gives
        // "a.b", and a name with no dot stays whole.
        view.setText(fonts[position].replaceFirst("\\.[^.]*$", ""));
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontfilepath) + "/" + fonts[position]));
        return view;
    }
}
