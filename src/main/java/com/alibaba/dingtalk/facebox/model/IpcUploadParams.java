package com.alibaba.dingtalk.facebox.model;

import com.alibaba.wukong.upload.UploadParams;

/**
 * What a face picture upload asks of the media uploader: the file, whether and how the link is
 * authorised (authType holds an UploadParams.AuthType value), how long it lives and what it is for.
 */
public class IpcUploadParams {
    public int authType;
    public String bizType;
    public int expiredTime;
    public String filePath;
    public boolean isAuth;

    /** The AuthType whose value authType holds; NONE for a value that names none. */
    public UploadParams.AuthType authType() {
        for (UploadParams.AuthType type : UploadParams.AuthType.values()) {
            if (type.getValue() == authType) {
                return type;
            }
        }
        return UploadParams.AuthType.NONE;
    }
}
