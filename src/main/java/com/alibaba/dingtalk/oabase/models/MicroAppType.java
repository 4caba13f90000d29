package com.alibaba.dingtalk.oabase.models;

/** The kind of a micro app, as the chat's plus panel tells them apart: each opens its own way. */
public enum MicroAppType {
    MicroAppTypeYunPan,
    MicroAppTypeEmail,
    MicroAppTypeQianDao,
    MicroAppTypeShenPi,
    MicroAppTypeRiZhi
}
