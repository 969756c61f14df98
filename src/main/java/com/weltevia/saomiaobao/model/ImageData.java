package com.weltevia.saomiaobao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the list passed between screens under the "data" extra. The list is kept as given, so
 * callers that edit it need a mutable one.
 */
public class ImageData implements Serializable {
    private List<String> pathList;

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }
}
