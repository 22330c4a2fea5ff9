/*
 * Checks the splash's three-second wait on the host's main looper: at its end the logo hides, the
 * launcher starts and the splash finishes. A close-system-dialogs broadcast for home or recent
 * apps, back, or destroy before then cancels the wait, so nothing starts. Pausing and resuming
 * after home starts a fresh full wait, and destroy must leave no receiver registered.
 */
package com.jalbeza.app.fireworks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Sends the broadcast that reports the home or recent-apps key with its reason extra, and
     * idles the looper so registered receivers get it.
     */
    private static void closeSystemDialogs(SplashActivity activity, String reason) {
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void afterThreeSecondsTheLogoHidesAndTheLauncherOpens() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing may have started; the next 100 ms reach exactly three seconds.
        ShadowLooper.idleMainLooper(2900, MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(View.GONE, activity.imageViewCMLogo.getVisibility());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeCancelsTheWaitAndALaterResumeStartsAFreshOne() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        closeSystemDialogs(activity, "homekey");
        // Five seconds, well past the wait, and still nothing may start.
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Three seconds after resume are enough, so resuming sets a new full wait.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        // An empty receiver list shows the splash unregistered its receiver by the time it was
        // destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void recentAppsBackAndDestroyCancelTheWait() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        closeSystemDialogs(activity, "recentapps");
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed before its wait ends, the splash must start nothing afterwards.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
