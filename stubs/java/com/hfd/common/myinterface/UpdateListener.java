// Stand-in for the maker's helper library com.hfd.common: UpdateDialog buttons.
package com.hfd.common.myinterface;

public interface UpdateListener {
    void exit();

    void dismiss();

    void update();
}
