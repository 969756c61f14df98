/*
 * Holds a File, an int set through setDirLength and a checked flag for each row; the adapter reads
 * getItemType to choose the row layout.
 */
package com.weltevia.saomiaobao.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

/**
 * One row of a file list. The item type comes from the file: 1 folder, 2 file.
 */
public class FileData implements MultiItemEntity {
    private File file;
    private int dirLength;
    private boolean check;

    @Override
    public int getItemType() {
        // Worked out from the file on every call, so setFile must come first, and a path that no
        // longer exists is not a directory and gives 2.
        return file.isDirectory() ? 1 : 2;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getDirLength() {
        return dirLength;
    }

    public void setDirLength(int dirLength) {
        this.dirLength = dirLength;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
