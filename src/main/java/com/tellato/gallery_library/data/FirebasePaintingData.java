package com.tellato.gallery_library.data;

/**
 * A painting read from the gallery service: its name and the url of its image.
 */
public class FirebasePaintingData {
    private String name;
    private String url;

    /**
     * Getter for name
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Getter for url
     * @return url
     */
    public String getUrl() {
        return url;
    }
}
