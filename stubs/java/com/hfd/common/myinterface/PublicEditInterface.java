// Stand-in for the maker's helper library com.hfd.common: PublicEditDialog buttons.
package com.hfd.common.myinterface;

public interface PublicEditInterface {
    void enter(String text);

    void cancle();
}
