package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner callback (the ad service is not rebuilt): both events do
 * nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
