/*
 * Assigns the social record page's injected fields directly, one static method per field. The
 * component's inject calls all three, and the fragment's fields must stay visible to this package
 * for the assignments to compile.
 */
package com.taobao.taopai.business.record.fragment;

import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.clip.TPClipManager;

/** Sets the social record page's injected fields. */
public final class SocialRecordVideoFragment_MembersInjector {
    private SocialRecordVideoFragment_MembersInjector() {
    }

    public static void injectModelRecorder(SocialRecordVideoFragment instance, RecorderModel modelRecorder) {
        instance.modelRecorder = modelRecorder;
    }

    public static void injectMClipManager(SocialRecordVideoFragment instance, TPClipManager clipManager) {
        instance.mClipManager = clipManager;
    }

    public static void injectMMusicManager(SocialRecordVideoFragment instance, MusicPlayerManager musicManager) {
        instance.mMusicManager = musicManager;
    }
}
