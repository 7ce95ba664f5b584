// Stand-in for the ad library: ad events; with no ad none of them comes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
