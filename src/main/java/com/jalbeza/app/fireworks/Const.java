/*
 * Holds constants that classes pick up by implementing this interface, as BaseActivity does, so
 * names such as TAG and RC_REQUEST reach them without qualification. The GA_B_ strings are event
 * labels and a currency code, and the ints are request codes and a timeout.
 */
package com.jalbeza.app.fireworks;

/**
 * Constants shared by the application's components.
 *
 */
public interface Const
{

    public static final String TAG_CONTAINER_ID = "YOUR_TAG_CONTAINER_ID";

    public static final String GA_B_ADMOB_CLICK = "ADMOB:CLICK";
    public static final String GA_B_MOBILE_CORE_CLICK = "MOBILECORE:CLICK";
    public static final String GA_B_MOBILE_CORE_DIRCT_LINK = "MOBILECORE:DIRECT_LINK";
    public static final String GA_B_STARTAPP_VIEW = "STARTAPP:VIEWOFFERWALL";
    public static final String GA_B_CROSS_OTHER_APPS = "CROSS_PROMOTION_OTHER_APPS";
    public static final String GA_B_PAYMENT = "PAYMENT";
    public static final String GA_B_CURRENCY = "USD";

    // request code for the purchase flow
    public static final int RC_REQUEST = 10021;

    public static final String PHOTO_DIRECTORY = "ZipperLock/photos";

    public static final int SPLASH_TIMEOUT = 2000;

    /**
     * BaseActivity uses this as the log tag in alert, complain and saveData, so filtering the log
     * on it shows those messages together.
     */
    public static final String TAG = "fireworks";
    public static final int SELECT_PHOTO = 12233;


    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
