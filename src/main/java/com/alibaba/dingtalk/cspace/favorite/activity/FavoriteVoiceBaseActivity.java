package com.alibaba.dingtalk.cspace.favorite.activity;

import android.media.AudioManager;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The frame of the favorite screens: the volume keys drive the media stream that voice favorites play on. */
public class FavoriteVoiceBaseActivity extends DingtalkBaseActivity {
    protected View fragmentContainer;

    /** Runs before the content is set. */
    protected void preSetContentView() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
