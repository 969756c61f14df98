// Stand-in for the maker's PublicData: a reply whose data is any JSON value (an array reads as a List).
package com.hfd.common.model;

public class PublicData extends BaseModel<Object> {
}
