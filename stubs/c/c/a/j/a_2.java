// Stand-in for the colour picker library's ok listener: gets the chosen colour and all offered.
package c.c.a.j;

import android.content.DialogInterface;

public interface a_2 {

    void a(DialogInterface dialog, int color, Integer[] colors);
}
