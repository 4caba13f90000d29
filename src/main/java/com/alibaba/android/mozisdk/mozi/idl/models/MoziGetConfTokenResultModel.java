package com.alibaba.android.mozisdk.mozi.idl.models;

/** The media token of a conference and its media config, or a code and cause when none is given. */
public class MoziGetConfTokenResultModel {
    public String token;
    public String config;
    public Integer code;
    public String cause;
}
