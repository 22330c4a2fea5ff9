/*
 * Gives every screen shared ad handling, cross-promotion and a premium flag. onCreate creates the
 * AdsManager that every other ad method uses, so subclasses must call super.onCreate before
 * enableAdmob, loadInterstitial or start. The pause, resume and destroy callbacks forward to the
 * same manager. saveData writes the premium flag to default shared preferences, and while the flag
 * is true loadInterstitial shows nothing.
 */
package com.jalbeza.app.fireworks.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdsManager;
import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsRx;
import com.jalbeza.app.fireworks.Const;
import com.jalbeza.app.fireworks.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public abstract class BaseActivity extends Activity implements Const {

    /**
     * Starts false on every new activity; only saveData and fireActivatePremium set it. This class
     * never reads it back from preferences.
     */
    protected boolean mIsPremium = false;
    protected Button buttonMoreFreeApps = null;
    public AdsManager adsManager;

    protected void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    protected void complain(String message) {
        Log.e(TAG, "**** Error: " + message);
    }

    /**
     * A null container is skipped without error. On a successful load the container is made
     * visible, so its layout can start hidden and stay hidden while no ad arrives.
     */
    protected void enableAdmob(RelativeLayout layoutBannerContainer) {

        if (layoutBannerContainer != null) {

            adsManager.loadAdmobBanner(this, layoutBannerContainer, new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    super.onAdFailedToLoad(i);

                    // A failure is only logged, and the container keeps whatever visibility it
                    // had.
                    Log.d("AdsManager", "Admob banner failed to load: " + i.getMessage());

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    layoutBannerContainer.setVisibility(View.VISIBLE);
                }

            });


        }
    }

    protected void fireActivatePremium() {

        mIsPremium = true;
    }

    protected void launchLink(String url) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    }


    /**
     * Uses the launcher location, while CrossPromoActivty asks for the offerwall location. The new
     * instance is not kept, so only its construction matters here.
     */
    protected void loadCrossPromo(ListView listViewFreeApps) {

        new DownloadAdsRx(listViewFreeApps, this, AdLocations.launcher);
    }

    /**
     * Method loadInterstitial.
     */
    public void loadInterstitial() {

        // Premium users never reach the ads manager, so no interstitial is requested for them.
        if (mIsPremium)
            return;

        // The callback does nothing, so nothing else happens after the ad, unlike
        // LauncherActivity.start.
        adsManager.showInterstitial(this,
                new ActionAdListener() {

                    @Override
                    public void startAction() {
                        // do nothing
                    }

                });

    }

    /**
     * Method onCreate.
     * @param savedInstanceState Bundle
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new manager for each activity instance; the lifecycle methods below depend on it
        // existing.
        adsManager = new AdsManager(this);

        PreferenceManager.getDefaultSharedPreferences(this);

    }

    /**
     * Method onDestroy.
     * @see Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // The manager is released before the activity finishes its own teardown.
        adsManager.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Method onPause.
     * @see Activity#onPause()
     */
    @Override
    protected void onPause() {
        // Ads are paused before the activity's own pause, and in onResume they resume only after
        // super.onResume, a mirror order.
        adsManager.onPause(this);


        super.onPause();
    }

    /**
     * Method onResume.
     * @see Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        adsManager.onResume(this);
    }

    /** Saves data in preferences */
    protected void saveData(boolean isPremium) {
        // The key is the string resource productIdRemoveAds. commit writes to disk synchronously
        // before the log line runs.
        this.mIsPremium = isPremium;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor spe = prefs.edit();
        spe.putBoolean(getString(R.string.productIdRemoveAds), this.mIsPremium).commit();
        Log.d(TAG, "Saved data: isPremium = " + isPremium);

        // Only a true value triggers the confirmation dialog; saving false just stores it and
        // stays silent.
        if (this.mIsPremium) {
            fireActivatePremium();
            alert(getString(R.string.confirm_full_version));
        }
    }

}
