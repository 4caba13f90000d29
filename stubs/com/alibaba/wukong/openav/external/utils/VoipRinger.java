// Stand-in for the IM SDK's VoipRinger: plays a call's ring tone (and vibrates) through the device's media player.
package com.alibaba.wukong.openav.external.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

public class VoipRinger {
    private static final long[] VIBRATE = {0, 1000, 1000};

    private final Context mContext;
    private MediaPlayer mPlayer;
    private boolean mVibrating;

    public VoipRinger(Context context) {
        mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Plays the raw resource resId on the stream type, looping or once, vibrating if asked; speaker is ignored. */
    public synchronized void play(int resId, int streamType, boolean loop, boolean vibrate, boolean speaker,
                                  MediaPlayer.OnCompletionListener listener) {
        stop();
        if (mContext == null) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            player.setDataSource(mContext, Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resId));
            player.setLooping(loop);
            if (listener != null) {
                player.setOnCompletionListener(listener);
            }
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (Exception e) {
            mPlayer = null;
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATE, loop ? 1 : -1);
                mVibrating = true;
            }
        }
    }

    public void startRing(int resId, int streamType, boolean loop, boolean vibrate, boolean speaker,
                          MediaPlayer.OnCompletionListener listener) {
        play(resId, streamType, loop, vibrate, speaker, listener);
    }

    public void a(int resId, int streamType, boolean loop, boolean vibrate, boolean speaker,
                  MediaPlayer.OnCompletionListener listener) {
        play(resId, streamType, loop, vibrate, speaker, listener);
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started: nothing to stop
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mVibrating && mContext != null) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
            mVibrating = false;
        }
    }

    public void stopRing() {
        stop();
    }

    public void c() {
        stop();
    }

    public void release() {
        stop();
    }

    public static void raiseVolume(Context context) {
        adjust(context, AudioManager.ADJUST_RAISE);
    }

    public static void lowerVolume(Context context) {
        adjust(context, AudioManager.ADJUST_LOWER);
    }

    private static void adjust(Context context, int direction) {
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.adjustStreamVolume(AudioManager.STREAM_RING, direction, 0);
        }
    }
}
