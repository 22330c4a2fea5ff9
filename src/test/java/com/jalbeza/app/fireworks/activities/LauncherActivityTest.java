/*
 * Checks the launcher and the offer wall on the Robolectric host, where no ad service answers.
 * Both screens must log their failed loads under the expected tags, the launcher must hide its
 * banner, and its two buttons must start the menu and the offer wall.
 */
package com.jalbeza.app.fireworks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalbeza.app.fireworks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The latest message logged under tag; throws IndexOutOfBoundsException when nothing was
     * logged under it.
     */
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    /**
     * Idles the looper so work the click posts runs, then takes the next started intent off the
     * shadow's queue. Two calls in a row therefore see two separate starts.
     */
    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherRequestsItsAdsAndItsButtonsOpenTheMenuAndTheOfferWall() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        assertEquals("Admob banner failed to load: no ad service", lastLog("AdsManager"));
        assertEquals(View.GONE, activity.layoutBannerContainer.getVisibility());
        assertEquals("No cross-promo list for launcher", lastLog("DownloadAdsRx"));

        assertEquals(MenuActivity.class.getName(), clickAndGetStarted(activity, R.id.buttonStart));
        assertEquals(CrossPromoActivty.class.getName(), clickAndGetStarted(activity, R.id.buttonViewMyOtherApps));
    }

    @Test
    public void offerWallLoadsItsListAndCloseFinishesIt() {
        CrossPromoActivty activity = Robolectric.buildActivity(CrossPromoActivty.class).setup().get();
        assertEquals("No cross-promo list for offerwall", lastLog("DownloadAdsRx"));

        activity.buttonCloseAds.performClick();
        assertTrue(activity.isFinishing());
    }
}
