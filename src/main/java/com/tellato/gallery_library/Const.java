package com.tellato.gallery_library;

/**
 * Constants of the gallery library's REST client.
 */
public interface Const
{
    /**
     * Both in milliseconds.
     */
    public static final int READ_TIMEOUT = 30000;
    public static final int CONNECTION_TIMEOUT = 30000;
}
