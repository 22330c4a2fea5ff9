package com.tellato.android.ads;

/**
 * Stand-in for the ad library's callback (not served by any registry): what runs once an ad hands
 * control back.
 */
public interface ActionAdListener {
    void startAction();
}
