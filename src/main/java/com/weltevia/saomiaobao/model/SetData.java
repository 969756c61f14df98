/*
 * Both values are fixed in the constructor and there are no setters, so a different label needs a
 * new instance.
 */
package com.weltevia.saomiaobao.model;

/**
 * An icon resource id with its label.
 */
public class SetData {
    private int imageId;
    private String name;

    public SetData(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
