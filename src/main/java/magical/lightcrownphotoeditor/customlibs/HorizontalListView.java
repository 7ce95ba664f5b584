package magical.lightcrownphotoeditor.customlibs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * An adapter view that lays its items in one row and reports item taps; the framework's Gallery
 * does the work.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
