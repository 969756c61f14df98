// Stand-in for the maker's UserVipData: the VIP end time.
package com.hfd.common.model.vip;

public class UserVipData {

    private String endTime;

    public String getEndTime() {
        return endTime;
    }
}
