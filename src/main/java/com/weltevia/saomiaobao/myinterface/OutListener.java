/*
 * Callback that reports an output choice as an integer type, file name and path.
 */
package com.weltevia.saomiaobao.myinterface;

public interface OutListener {
    void outType(int type, String fileName, String filePath);
}
