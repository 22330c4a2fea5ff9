package com.tellato.android.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad service (not served by any registry, and not rebuilt): no ad ever shows.
 * An interstitial hands control straight back, a banner request reports that it failed to load,
 * and the rest does nothing.
 */
public class AdsManager {

    public AdsManager(Context context) {
    }

    public void showInterstitial(Activity activity, ActionAdListener listener) {
        listener.startAction();
    }

    public void loadAdmobBanner(Activity activity, RelativeLayout container, AdListener listener) {
        listener.onAdFailedToLoad(new LoadAdError("no ad service"));
    }

    public void savePremium(Context context, boolean premium) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
