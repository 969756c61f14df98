// Stand-in for the maker's UpdateModel: the update-check reply.
package com.hfd.common.model;

public class UpdateModel extends BaseModel<UpdateData> {
}
