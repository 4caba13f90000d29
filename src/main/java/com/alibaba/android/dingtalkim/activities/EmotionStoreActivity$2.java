/*
 * Forwards sticker package events to EmotionStoreActivity by handing the package id to its static
 * postPackageRefresh. Start, progress, success, failure and delete each forward the id. Cancel and
 * list-change events are ignored.
 */
package com.alibaba.android.dingtalkim.activities;

import unnamed.StickerPackageManager;

/**
 * Created and registered with StickerPackageManager in onCreate, and removed from it in onDestroy.
 */
final class EmotionStoreActivity$2 implements StickerPackageManager.StickerPackageListener {
    final EmotionStoreActivity activity;

    EmotionStoreActivity$2(EmotionStoreActivity emotionStoreActivity) {
        this.activity = emotionStoreActivity;
    }

    @Override
    public final void onDownloadStart(long packageId) {
        EmotionStoreActivity.postPackageRefresh(this.activity, packageId);
    }

    @Override
    public final void onDownloadProgress(long pkgId, int type) {
        EmotionStoreActivity.postPackageRefresh(this.activity, pkgId);
    }

    @Override
    public final void onDownloadCancel(long packageId) {
    }

    @Override
    public final void onDownloadSuccess(long packageId) {
        EmotionStoreActivity.postPackageRefresh(this.activity, packageId);
    }

    @Override
    public final void onDownloadFail(long packageId, String msg) {
        EmotionStoreActivity.postPackageRefresh(this.activity, packageId);
    }

    @Override
    public final void onPackageDelete(long packageId) {
        EmotionStoreActivity.postPackageRefresh(this.activity, packageId);
    }

    @Override
    public final void onPackageListChanged() {
    }
}
