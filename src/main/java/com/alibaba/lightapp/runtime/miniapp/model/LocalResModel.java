/*
 * Plain data holder for a locally stored file tied to an app and a corp, with its id, path, name,
 * type, size and an extras string. toString joins every field through AppStringUtils.concat,
 * passing fileSize through String.valueOf.
 */
package com.alibaba.lightapp.runtime.miniapp.model;

import unnamed.AppStringUtils;

public class LocalResModel {
    public String localId;
    public String filePath;
    public String fileName;
    public String fileType;
    public long fileSize;

    public String appId;
    public String corpId;

    public String extras;

    @Override
    public String toString() {
        return AppStringUtils.concat("LocalResModel{",
                "localId=", localId,
                ", filePath=", filePath,
                ", fileName=", fileName,
                ", fileType=", fileType,
                ", fileSize=", String.valueOf(fileSize),
                ", appId=", appId,
                ", corpId=", corpId,
                ", extras=", extras,
                "}");
    }
}
