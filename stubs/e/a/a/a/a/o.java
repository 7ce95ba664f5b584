// Stand-in for the GPU image library's filter group, computed on the CPU: its filters in order.
package e.a.a.a.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class o extends n {

    private final List<n> filters = new ArrayList<>();

    public void w(n filter) {
        filters.add(filter);
    }

    public List<n> y() {
        return filters;
    }

    /** Each filter works on the previous one's result; an empty group gives a copy. */
    @Override
    public Bitmap apply(Bitmap image) {
        Bitmap result = super.apply(image);
        for (n filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
