package com.alibaba.android.dingtalk.feedscore.idl.objects;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.PhotoThumbSource;

/** A photo of a work-circle post: the uploaded media, or the local pick while it uploads. */
public class SNPhotoObject implements PhotoThumbSource, Serializable {
    private static final long serialVersionUID = 1L;

    /** The business type that photo requests of the work circle carry. */
    public static final String BIZ_TYPE = "circle";

    public String mediaId;
    public String originUrl;
    public String thumbnailUrl;
    public AuthMediaParamObject authMedia;
    public Map<String, String> extension;
    public transient PhotoPickResult localPhoto;

    /** The entity that a post's photo requests name: the post itself. */
    public static String getBizEntity(long postId) {
        return "post_" + postId;
    }

    /** The request parameters that fetch a post's photo; an auth code is added when there is one. */
    public static Map<String, String> getRequestParams(long postId, String authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("bizType", BIZ_TYPE);
        params.put("bizEntity", getBizEntity(postId));
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        return params;
    }

    @Override
    public Map<String, String> getRequestParams(long postId) {
        String authCode = authMedia != null && extension != null ? extension.get("authMediaCode") : null;
        return getRequestParams(postId, authCode);
    }

    @Override
    public ThumbResult calcThumbResult() {
        ThumbResult result = new ThumbResult(getThumbUrl());
        result.mock = checkMockPhoto();
        return result;
    }

    /** A photo that is still only on this device: picked, not yet uploaded. */
    @Override
    public boolean checkMockPhoto() {
        return localPhoto != null && TextUtils.isEmpty(mediaId);
    }

    @Override
    public String getThumbUrl() {
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            return thumbnailUrl;
        }
        return !TextUtils.isEmpty(originUrl) ? originUrl : mediaId;
    }

    @Override
    public PhotoPickResult obtainLocalPhoto() {
        return localPhoto;
    }

    /** The size of the picture on this device that the post is still sending, 0 x 0 for none. */
    public com.alibaba.android.dingtalkbase.uidic.cells.Cell.CellSize getLocalSize() {
        String path = localPhoto == null ? null : (localPhoto.url != null ? localPhoto.url : localPhoto.originUrl);
        if (path == null) {
            return new com.alibaba.android.dingtalkbase.uidic.cells.Cell.CellSize();
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        return new com.alibaba.android.dingtalkbase.uidic.cells.Cell.CellSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
