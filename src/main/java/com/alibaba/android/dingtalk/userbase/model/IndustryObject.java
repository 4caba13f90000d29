/*
 * A serializable holder of an industry's numeric code, media id and name.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class IndustryObject implements java.io.Serializable {
    public int code;
    public String mediaId;
    public String name;
}
