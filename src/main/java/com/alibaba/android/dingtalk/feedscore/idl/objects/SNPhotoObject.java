package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import java.util.Map;

public class SNPhotoObject {
    public static String BIZ_TYPE;
    public boolean authMedia;
    public Object extension;
    public PhotoPickResult localPhoto;
    public String mediaId;
    public Object originUrl;
    public Object thumbnailUrl;

    public Object calcThumbResult() {
        return null;
    }

    public boolean checkMockPhoto() {
        return false;
    }

    public static String getBizEntity(long id) {
        return null;
    }

    public int getLocalSize() {
        return 0;
    }

    public Object getRequestParams(long id) {
        return null;
    }

    public static Map<String, String> getRequestParams(long id, Object object) {
        return null;
    }

    public PhotoPickResult obtainLocalPhoto() {
        return null;
    }
}
