// Stand-in for PictureSelector's selection builder: forResult opens the device's image picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    // Grid, thumbnail size, preview and camera button are the device picker's own.
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (selectionMode != PictureConfig.SINGLE && maxSelectNum != 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // The system picker sets no limit, so extra picks are only dropped later by
        // obtainMultipleResult; PictureSelector stops selection in its own screen.
        PictureSelector.maxSelectNum = maxSelectNum;
        selector.startActivityForResult(intent, requestCode);
    }
}
