// Stand-in for the maker's UpdateData: the offered version.
package com.hfd.common.model;

public class UpdateData {

    private Integer isForce;
    private String url;
    private String versionName;
    private String content;

    public Integer getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }
}
