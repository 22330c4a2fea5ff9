/*
 * Boots the app on the host and follows its first hand-off by hand. The launcher activity is built
 * and shown, the main looper's clock moves three seconds forward, and whatever activity was
 * started in that time is built and shown next. The printed class names are its only output, since
 * nothing is asserted.
 */
package com.jalbeza.app.fireworks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: Robolectric, the host, starts the application and the manifest's
 * launcher activity, lets the splash's wait pass and opens the screen it hands on to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        // The launcher's class comes from the manifest's launch intent, so a different launcher
        // needs no change here.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup takes the activity through create, start and resume, so its delayed work is
        // already posted when the clock moves.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Launcher activity: " + activity.getClass().getName());

        // getNextStartedActivity answers null when nothing started within those three seconds, and
        // the next line then throws.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        intent = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Now showing: " + activity.getClass().getName());
    }
}
