// Stand-in for the live SDK's video view (its media engine can't be had): it keeps its source, config and
// settings; start (a()) makes it play and tells the start listeners, then the info listeners that the first frame
// was rendered (a plain grey picture); pause (o_()) tells the pause listeners; release (d(), a(boolean)) stops it.
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import unnamed.LogAdapter;
import unnamed.PlayConfig;

public class TaoLiveVideoView extends FrameLayout {
    /** Start listener. */
    public interface b {
        void a_(IMediaPlayer player);
    }

    /** Pause listener. */
    public interface a_2 {
        void a(IMediaPlayer player);
    }

    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final CopyOnWriteArrayList<b> startListeners = new CopyOnWriteArrayList<b>();
    private final CopyOnWriteArrayList<a_2> pauseListeners = new CopyOnWriteArrayList<a_2>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnInfoListener> infoListeners = new CopyOnWriteArrayList<IMediaPlayer.OnInfoListener>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnCompletionListener> completionListeners = new CopyOnWriteArrayList<IMediaPlayer.OnCompletionListener>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnErrorListener> errorListeners = new CopyOnWriteArrayList<IMediaPlayer.OnErrorListener>();

    private PlayConfig config;
    private String videoPath;
    private boolean playing;
    private boolean rendered;
    private boolean muted;
    private long timeoutUs;
    private long positionMs;
    private String cdnIp;
    private LogAdapter logAdapter;

    public TaoLiveVideoView(Context context) {
        super(context);
    }

    /** Sets the play config. */
    public void a(PlayConfig config) {
        this.config = config;
    }

    public PlayConfig getConfig() {
        return config;
    }

    public void setVideoPath(String path) {
        if (!TextUtils.equals(videoPath, path)) {
            rendered = false;
        }
        videoPath = path;
        log("setVideoPath " + path);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** Starts playing; with no source the error listeners hear of it. */
    public void a() {
        if (TextUtils.isEmpty(videoPath)) {
            for (IMediaPlayer.OnErrorListener l : errorListeners) {
                l.onError(player, -1, 0);
            }
            return;
        }
        if (playing) {
            return;
        }
        playing = true;
        setBackgroundColor(Color.GRAY);
        for (b l : startListeners) {
            l.a_(player);
        }
        if (!rendered) {
            rendered = true;
            for (IMediaPlayer.OnInfoListener l : infoListeners) {
                l.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0, 0, null);
            }
        }
    }

    /** Pauses. */
    public void o_() {
        if (!playing) {
            return;
        }
        playing = false;
        for (a_2 l : pauseListeners) {
            l.a(player);
        }
    }

    /** Whether it is playing. */
    public boolean e() {
        return playing;
    }

    /** Seeks to a position in milliseconds. */
    public void a(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** Sets a numeric player option. */
    public void a(int key, float value) {
        log("option " + key + "=" + value);
    }

    /** Stops and releases the player; the view itself stays. */
    public void d() {
        playing = false;
        rendered = false;
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** Releases the player; with destroy the listeners go too. */
    public void a(boolean destroy) {
        d();
        if (destroy) {
            startListeners.clear();
            pauseListeners.clear();
            infoListeners.clear();
            completionListeners.clear();
            errorListeners.clear();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setTimeout(long timeoutUs) {
        this.timeoutUs = timeoutUs;
    }

    public void setCdnIP(String ip) {
        this.cdnIp = ip;
    }

    public void setLogAdapter(LogAdapter adapter) {
        this.logAdapter = adapter;
    }

    private void log(String message) {
        if (logAdapter != null) {
            logAdapter.log("TaoLiveVideoView", message);
        }
    }

    /** The stand-in has no decoded video: its size is the view's. */
    public int getVideoWidth() {
        return getWidth();
    }

    public int getVideoHeight() {
        return getHeight();
    }

    public void a(b l) {
        startListeners.addIfAbsent(l);
    }

    public void b(b l) {
        startListeners.remove(l);
    }

    public void a(a_2 l) {
        pauseListeners.addIfAbsent(l);
    }

    public void b(a_2 l) {
        pauseListeners.remove(l);
    }

    public void a(IMediaPlayer.OnInfoListener l) {
        infoListeners.addIfAbsent(l);
    }

    public void b(IMediaPlayer.OnInfoListener l) {
        infoListeners.remove(l);
    }

    public void a(IMediaPlayer.OnCompletionListener l) {
        completionListeners.addIfAbsent(l);
    }

    public void b(IMediaPlayer.OnCompletionListener l) {
        completionListeners.remove(l);
    }

    public void a(IMediaPlayer.OnErrorListener l) {
        errorListeners.addIfAbsent(l);
    }

    public void b(IMediaPlayer.OnErrorListener l) {
        errorListeners.remove(l);
    }
}
