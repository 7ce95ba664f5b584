package magical.lightcrownphotoeditor.activity;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import magical.lightcrownphotoeditor.R;

/**
 * EditActivity casts the application context to this class, so it must be the manifest's
 * application class.
 */
public class GlobalClass extends Application {

    public String flag;
    public InterstitialAd interstitialAd;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    // Sets the flag back to "true" after 20 seconds
    public void afterXSeconds() {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                setFlag("true");
            }
        }, 20000L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The interstitial is created and loaded once, at process start.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
