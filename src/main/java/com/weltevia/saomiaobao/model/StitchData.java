package com.weltevia.saomiaobao.model;

/**
 * A stitch template tile: its number within the group, the group's image count, its preview and
 * whether it is the picked one.
 */
public class StitchData {
    private int index;
    private int imageCount;
    private int imageId;
    private boolean check;

    public StitchData(int index, int imageCount, int imageId, boolean check) {
        this.index = index;
        this.imageCount = imageCount;
        this.imageId = imageId;
        this.check = check;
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
