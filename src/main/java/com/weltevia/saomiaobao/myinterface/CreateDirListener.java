package com.weltevia.saomiaobao.myinterface;

/**
 * Callback that receives the path of a directory for a save step.
 */
public interface CreateDirListener {
    void saveListener(String dirPath);
}
