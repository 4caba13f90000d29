package com.alibaba.android.dingtalk.doc.idl.models;

import java.util.Map;

/** The wire form of a document-URL request. */
public class DentryUrlParamModel {
    public Long dentryId;
    public Long spaceId;
    public Integer type;
    public Integer platform;
    public Map<String, String> extensions;
}
