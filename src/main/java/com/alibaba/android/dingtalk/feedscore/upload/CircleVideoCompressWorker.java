/*
 * Serializable compress step. It is called with an activity, two string keys and an object.
 */
package com.alibaba.android.dingtalk.feedscore.upload;

import android.app.Activity;

public class CircleVideoCompressWorker implements java.io.Serializable {

    public Object compress(Activity activity, String key, String key2, Object object) {
        return null;
    }
}
