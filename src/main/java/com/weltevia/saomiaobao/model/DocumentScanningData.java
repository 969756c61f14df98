package com.weltevia.saomiaobao.model;

/**
 * A document kind tile: name, icon and whether it is the picked one.
 */
public class DocumentScanningData {
    private String name;
    private int imageId;
    private boolean check;

    public DocumentScanningData(String name, int imageId, boolean check) {
        this.name = name;
        this.imageId = imageId;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
