/*
 * Callback that receives a boolean result together with a path string.
 */
package com.weltevia.saomiaobao.myinterface;

public interface SaveImageToSdcardListener {
    void saveListener(boolean result,String path);
}
