// Stand-in for the maker's DownloadListener: the end of a download.
package com.hfd.common.myinterface;

public interface DownloadListener {

    void downloadSuccess(String path);

    void downlaodFail();
}
