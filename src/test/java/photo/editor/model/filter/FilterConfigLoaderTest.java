/*
 * Checks that FilterConfigLoader turns an asset text file into an ordered list of filters. It
 * covers a one-filter blur config, a two-step warm config, a file with only comments, and an asset
 * that does not exist.
 */
package photo.editor.model.filter;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;

import c.d.a.b.d_2;
import c.d.a.b.e_2;

import e.a.a.a.a.j;
import e.a.a.a.a.n;
import e.a.a.a.a.y;
import e.a.a.a.a.z;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterConfigLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachLineNamesAFilterAppliedInOrder() {
        // Only the first test makes this call, so the empty results in the second test do not
        // depend on it.
        d_2.h().i(e_2.a(context));
        assertTrue(new FilterConfigLoader(context, "config/1_blur.txt").load().y().get(0) instanceof j);
        List<n> warm = new FilterConfigLoader(context, "config/2_warm.txt").load().y();
        assertEquals(2, warm.size());
        // The top-left pixel of the first warm filter's bitmap has alpha 0x60, which is 96 of 255.
        assertEquals(0x60, Color.alpha(((z) warm.get(0)).second.getPixel(0, 0)));
        assertTrue(warm.get(1) instanceof y);
    }

    @Test
    public void commentsAndUnreadableAssetsGiveNoFilters() {
        assertTrue(new FilterConfigLoader(context, "config/0_none.txt").load().y().isEmpty());
        // A missing asset gives an empty list rather than an exception.
        assertTrue(new FilterConfigLoader(context, "config/missing.txt").load().y().isEmpty());
    }
}
