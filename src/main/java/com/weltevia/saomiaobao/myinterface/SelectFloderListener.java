/*
 * Callback that receives the DirData picked in a folder selection dialog.
 */
package com.weltevia.saomiaobao.myinterface;

import com.weltevia.saomiaobao.model.DirData;

public interface SelectFloderListener {
    void selectDir(DirData data);
}
