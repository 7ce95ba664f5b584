// Stand-in for the camera filter engine's message helper: a short toast.
package h.a.c;

import android.content.Context;
import android.widget.Toast;

public class c_2 {

    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
