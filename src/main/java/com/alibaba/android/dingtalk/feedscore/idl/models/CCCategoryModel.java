package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of a circle category. */
public class CCCategoryModel implements java.io.Serializable {
    public Long categoryId;
    public Long orgAccUid;
    public String name;
    public Integer orderNum;
}
