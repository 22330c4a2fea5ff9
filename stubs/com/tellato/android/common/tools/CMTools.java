package com.tellato.android.common.tools;

import android.content.Context;

/**
 * Stand-in for the common tools library (not served by any registry): no device is a test device.
 */
public class CMTools {

    public static boolean isCMTestDevice(Context context) {
        return false;
    }
}
