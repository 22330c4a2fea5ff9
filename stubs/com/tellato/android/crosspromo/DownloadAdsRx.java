package com.tellato.android.crosspromo;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

/**
 * Stand-in for the cross-promotion ads (not served by any registry, and not rebuilt): no list is
 * fetched, so the list view stays empty.
 */
public class DownloadAdsRx {

    public DownloadAdsRx(ListView listView, Context context, AdLocations location) {
        Log.d("DownloadAdsRx", "No cross-promo list for " + location);
    }
}
