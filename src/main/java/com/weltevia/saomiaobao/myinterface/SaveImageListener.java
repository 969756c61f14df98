/*
 * Callback that receives one boolean, for example whether FileManager's move succeeded.
 */
package com.weltevia.saomiaobao.myinterface;

public interface SaveImageListener {
    void saveListener(boolean result);
}
