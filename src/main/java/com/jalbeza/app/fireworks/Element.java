package com.jalbeza.app.fireworks;

/**
 * List row model pairing a drawable resource id with its display text; ViewAdapter reads both for
 * every row.
 */
public class Element {
    private int iconResource;
    private String stringName;
    
    public Element(int iconResource, String stringName) {
        this.iconResource = iconResource;
        this.stringName = stringName;
    }

    /**
     * Getter for iconResource
     * @return iconResource
     */
    public int getIconResource() {
        return iconResource;
    }

    /**
     * Getter for stringName
     * @return stringName
     */
    public String getStringName() {
        return stringName;
    }

    /**
     * Setter for iconResource
     * @param iconResource : iconResource
     */
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * Setter for stringName
     * @param stringName : stringName
     */
    public void setStringName(String stringName) {
        this.stringName = stringName;
    }
    
    
    /**
     * The text field appears under the label "name", not "stringName", so log searches should use
     * that label.
     */
    @Override
    public String toString() {
        return "Element{" +
            "iconResource=" + iconResource + 
            ", name='" + stringName + '\'' +
            '}';
    }
}
