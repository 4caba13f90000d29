package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;

import java.io.Serializable;

/** Hands the photo browser the photos to page through; it travels with the browser's intent. */
public interface PhotoObjectsFetcher extends Serializable {
    void fetchPhotoObjects(Callback<PhotoFetcherResult> callback);
}
