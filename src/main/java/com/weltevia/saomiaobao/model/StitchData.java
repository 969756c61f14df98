package com.weltevia.saomiaobao.model;

/**
 * A stitch template tile: its preview and whether it is the picked one. The template's number and
 * its group's image count are given too, but the list's position is what picks the layout.
 */
public class StitchData {
    private int imageId;
    private boolean check;

    public StitchData(int index, int imageCount, int imageId, boolean check) {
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
