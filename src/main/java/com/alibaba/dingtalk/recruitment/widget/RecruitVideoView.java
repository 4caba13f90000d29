package com.alibaba.dingtalk.recruitment.widget;

import android.content.Context;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The recruitment pages' video view, one shared by all rows of a list: the live SDK's video view
 * under the player's usual names, which also tells a progress listener how far playback is.
 */
public class RecruitVideoView extends TaoLiveVideoView {

    /** Hears how far playback is, in per cent of the video. */
    public interface PbListener {
        void onProgress(int percent);
    }

    private PbListener pbListener;

    public RecruitVideoView(Context context) {
        super(context);
        // A finished video is all played.
        a(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {
                if (pbListener != null) {
                    pbListener.onProgress(100);
                }
            }
        });
    }

    public void setPbListener(PbListener listener) {
        this.pbListener = listener;
    }

    /** Starts (or resumes) playing; a start from the beginning tells the progress listener 0. */
    public void start() {
        a();
        if (pbListener != null && getCurrentPosition() == 0) {
            pbListener.onProgress(0);
        }
    }

    public void pause() {
        o_();
    }

    public boolean isPlaying() {
        return e();
    }

    /** Stops and lets the player go; the view stays, ready for another video. */
    public void stopPlayback() {
        d();
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        a(listener);
    }

    public void removeOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        b(listener);
    }

    public void addOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        a(listener);
    }

    public void removeOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        b(listener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        a(listener);
    }

    public void removeOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        b(listener);
    }
}
