package com.alibaba.android.dingtalk.feedscore.upload;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.io.Serializable;

/**
 * One picture (or video part) of a post waiting to be uploaded: its file, the post's uuid, and its
 * place among the post's pictures.
 */
public class PhotoPickResultV2 implements Serializable {
    public String url;
    public String originUrl;
    public String uuid;
    public int index;
    public Object extension;

    public PhotoPickResultV2() {
    }

    public PhotoPickResultV2(PhotoPickResult photo, String uuid, int index) {
        if (photo != null) {
            this.url = photo.url;
            this.originUrl = photo.originUrl;
            this.extension = photo.extension;
        }
        this.uuid = uuid;
        this.index = index;
    }
}
