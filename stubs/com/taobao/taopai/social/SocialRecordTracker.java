// Stand-in for the recorder SDK's record page tracking (the statistics server can't be had): events go to the log.
package com.taobao.taopai.social;

import android.app.Activity;
import android.media.MediaFormat;
import android.util.Log;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.clip.TPClipManager;

public class SocialRecordTracker {
    public static final SocialRecordTracker TRACKER = new SocialRecordTracker();
    private static final String TAG = "SocialRecordTracker";

    public static void recordDone(TaopaiParams params) {
        Log.i(TAG, "record done");
    }

    public void onRecordStart(TaopaiParams params) {
        Log.i(TAG, "record start");
    }

    public void onRecordStop(TPClipManager clipManager, TaopaiParams params) {
        Log.i(TAG, "record stop, clips " + clipManager.getClipCount() + ", " + clipManager.getDuration() + " ms");
    }

    public void onMediaJoinError(Throwable e) {
        Log.w(TAG, "join failed", e);
    }

    public void onActivityResume(Activity activity, TaopaiParams params) {
        Log.i(TAG, "resume");
    }

    public void onActivityPause(Activity activity) {
        Log.i(TAG, "pause");
    }

    public void onAudioRecordConfigureFailed(MediaFormat format, Throwable t) {
        Log.w(TAG, "audio configure failed: " + format, t);
    }
}
