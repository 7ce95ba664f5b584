// Stand-in for the ad library: never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** No ad is ever requested, so the id is not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing to show. */
    public void show() {
    }

    /** With no ad, no event ever comes. */
    public void setAdListener(AdListener listener) {
    }
}
