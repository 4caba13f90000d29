package com.alibaba.android.dingtalk.circle.idl.object;

import java.io.Serializable;
import java.util.Map;

/** An uploaded picture as the circle's page events hand it on: its media id and extension fields (e.g. "face"). */
public class CircleUploadImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String authMediaId;
    public Map<String, String> extension;

    public String getAuthMediaId() {
        return authMediaId;
    }

    public void setAuthMediaId(String authMediaId) {
        this.authMediaId = authMediaId;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }
}
