package com.tellato.android.ads.homewatcher;

/**
 * Stand-in for the ad library's Home key callback (not served by any registry).
 */
public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
