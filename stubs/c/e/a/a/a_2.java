// Small replacement for the styled toast library: a plain Toast of the text.
package c.e.a.a;

import android.content.Context;
import android.widget.Toast;

public class a_2 {

    /** The success type. */
    public static final int a = 1;

    /** The toast is not shown; the caller shows it. Type and icon are not drawn. */
    public static Toast a(Context context, CharSequence text, int duration, int type, boolean icon) {
        return Toast.makeText(context, text, duration);
    }
}
