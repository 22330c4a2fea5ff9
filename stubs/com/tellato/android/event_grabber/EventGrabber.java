package com.tellato.android.event_grabber;

import android.content.Context;

/**
 * Stand-in for the analytics library (not served by any registry): records nothing.
 */
public class EventGrabber {

    private static final EventGrabber INSTANCE = new EventGrabber();

    public static EventGrabber getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String version, boolean isTestDevice) {
    }

    public void setPremiumUser(boolean premium) {
    }

    public void resume(Context context) {
    }
}
