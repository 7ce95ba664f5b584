// Stand-in for the seek bar library's listener: start of a touch, end of a touch, each change.
package c.g.a;

import com.warkiz.widget.IndicatorSeekBar;

public interface d_2 {

    void a(IndicatorSeekBar bar);

    void b(IndicatorSeekBar bar);

    void c(i params);
}
