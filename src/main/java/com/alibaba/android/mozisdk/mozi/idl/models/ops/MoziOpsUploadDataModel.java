package com.alibaba.android.mozisdk.mozi.idl.models.ops;

/** Conference statistics uploaded to the operations service: a type and the JSON payload. */
public class MoziOpsUploadDataModel {
    public Integer type;
    public String data;
}
