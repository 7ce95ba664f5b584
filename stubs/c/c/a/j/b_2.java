// Stand-in for the colour picker library's dialog builder: a list of colours around the hue circle.
package c.c.a.j;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.flask.colorpicker.ColorPickerView;

public class b_2 {

    private final Context context;
    public ColorPickerView.c_2 type = ColorPickerView.c_2.FLOWER;
    private int density = 8;
    private CharSequence positiveText;
    private a_2 positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 r(Context context) {
        return new b_2(context);
    }

    /**
     * The type is only stored, and c() never reads it, so every type gives the same plain list in
     * this stub. In the library, the wheel type picks how the colour wheel is drawn.
     */
    public b_2 q(ColorPickerView.c_2 type) {
        this.type = type;
        return this;
    }

    /** How many colours to offer. */
    public b_2 d(int density) {
        this.density = density;
        return this;
    }

    public b_2 m(CharSequence text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b_2 l(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog c() {
        final Integer[] colors = new Integer[density];
        for (int k = 0; k < density; k++) {
            colors[k] = Color.HSVToColor(new float[]{360f * k / density, 1f, 1f});
        }
        final int[] chosen = {0};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(new ColorAdapter(colors), 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen[0] = which;
            }
        });
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveListener.a(dialog, colors[chosen[0]], colors);
            }
        });
        builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }

    /** Rows showing each colour as their background, labelled with its hex value. */
    private class ColorAdapter extends BaseAdapter {

        private final Integer[] colors;

        ColorAdapter(Integer[] colors) {
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView row = convertView instanceof CheckedTextView
                    ? (CheckedTextView) convertView : newRow();
            int color = colors[position];
            row.setBackgroundColor(color);
            row.setText(String.format("#%06X", 0xFFFFFF & color));
            int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
            row.setTextColor(brightness > 150 ? Color.BLACK : Color.WHITE);
            return row;
        }

        private CheckedTextView newRow() {
            CheckedTextView row = new CheckedTextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
            row.setCheckMarkDrawable(attrs.getDrawable(0));
            attrs.recycle();
            return row;
        }
    }
}
