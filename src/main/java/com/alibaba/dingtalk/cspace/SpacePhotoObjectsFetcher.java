/*
 * Supplies a photo browser with photos held in SpacePhotoCache, looked up by cacheKey.
 * fetchPhotoObjects answers synchronously through onSuccess. It returns null objects when the key
 * is empty or the cache map is null, and does nothing when the callback is null.
 */
package com.alibaba.dingtalk.cspace;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.wukong.Callback;

import unnamed.SpacePhotoCache;

public class SpacePhotoObjectsFetcher implements PhotoObjectsFetcher {
    private static final long serialVersionUID = -3476366685443995727L;

    public String cacheKey;

    @Override
    public void fetchPhotoObjects(Callback<PhotoFetcherResult> callback) {
        if (callback != null) {
            PhotoFetcherResult fetcherResult = new PhotoFetcherResult();
            // cacheKey is read once into a local, so the emptiness check and the lookup use the
            // same value.
            String key = cacheKey;
            fetcherResult.objects = (TextUtils.isEmpty(key) || SpacePhotoCache.cachedPhotos == null) ? null : SpacePhotoCache.cachedPhotos.get(key);
            callback.onSuccess(fetcherResult);
        }
    }
}
