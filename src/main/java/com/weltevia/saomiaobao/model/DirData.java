package com.weltevia.saomiaobao.model;

/**
 * One entry of a folder trail: the shown name and the folder's path. equals is identity, so two
 * entries with the same path stay distinct.
 */
public class DirData {
    private String name;
    private String path;

    public DirData(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
