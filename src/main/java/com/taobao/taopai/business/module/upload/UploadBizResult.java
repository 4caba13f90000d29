package com.taobao.taopai.business.module.upload;

/** The business result of a video upload: the media cloud's id of the file. */
public class UploadBizResult {
    public String mediaCloudFileId;
}
