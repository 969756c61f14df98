// Stand-in for the maker's UserVipModel: the VIP-status reply.
package com.hfd.common.model.vip;

import com.hfd.common.model.BaseModel;

public class UserVipModel extends BaseModel<UserVipData> {
}
