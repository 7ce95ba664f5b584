// Stand-in for the native ad template: an empty frame, as there is never an ad to show.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Never called, as no ad loads; shows nothing. */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
