// Stand-in for the maker's helper library com.hfd.common: PublicTextDialog buttons.
package com.hfd.common.myinterface;

public interface PublicTextDialogInterface {
    void enterClick();

    void cancleClick();
}
