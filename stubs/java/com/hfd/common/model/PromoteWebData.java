// Stand-in for the maker's helper library com.hfd.common: promotion web data (type of CApplication.getPromoteWebData()).
package com.hfd.common.model;

public class PromoteWebData {
    private int mediaSwitch;
    private String putLink;

    public int getMediaSwitch() {
        return mediaSwitch;
    }

    public String getPutLink() {
        return putLink;
    }
}
