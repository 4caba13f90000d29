// Stand-in for the photo kit's VideoCompressWorker: makes a picked video ready to send.
package com.alibaba.laiwang.photokit.picker;

import android.app.Activity;

import com.alibaba.wukong.Callback;

public interface VideoCompressWorker {
    void compress(Activity activity, String videoUrl, String picUrl, Callback<PhotoPickResult> callback);

    /** The picking screen is closing: work begun for it may stop. */
    default void onDestroy(Activity activity) {
    }
}
