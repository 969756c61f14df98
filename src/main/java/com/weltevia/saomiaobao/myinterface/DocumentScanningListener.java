/*
 * Callback interface that passes a single integer code to its implementer.
 */
package com.weltevia.saomiaobao.myinterface;

public interface DocumentScanningListener {
    void checkListener(int code);
}
