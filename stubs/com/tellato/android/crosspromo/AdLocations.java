package com.tellato.android.crosspromo;

/**
 * Stand-in for the cross-promotion library's placements (not served by any registry).
 */
public enum AdLocations {
    launcher,
    offerwall
}
