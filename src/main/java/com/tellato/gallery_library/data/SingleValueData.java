package com.tellato.gallery_library.data;

/**
 * A single value read from the gallery service.
 */
public class SingleValueData {
    private String value;

    /**
     * Getter for value
     * @return value
     */
    public String getValue() {
        return value;
    }
}
