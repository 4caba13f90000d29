package com.alibaba.android.dingtalkim.activities;

/** Shows one package's row of the store again, on the main thread. */
final class EmotionStoreActivity$3 implements Runnable {
    final EmotionStoreActivity activity;
    final long packageId;

    EmotionStoreActivity$3(EmotionStoreActivity activity, long packageId) {
        this.activity = activity;
        this.packageId = packageId;
    }

    @Override
    public final void run() {
        if (this.activity.adapter != null) {
            this.activity.adapter.refreshPackage(this.packageId);
        }
    }
}
