package com.weltevia.saomiaobao.myinterface;

/**
 * Callback that receives the name typed for a new directory.
 */
public interface CreateDirListener {
    void saveListener(String dirName);
}
