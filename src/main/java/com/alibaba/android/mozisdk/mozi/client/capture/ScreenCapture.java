/*
 * Screen-cast source without audio whose capturer is built from a shared projection intent at a
 * landscape resolution. A configured resolution is swapped to landscape before it is stored and
 * applied, and getVideoConfig copies a positive maxBitrate into the caller's screencast config.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;

import owt.base.VideoCapturer;

import unnamed.RotatingScreenCapturer;

public class ScreenCapture extends MoziCapturer {
    public final static VideoResolution DEFAULT_RESOLUTION = new VideoResolution(1280, 720, 5);
    public VideoResolution resolution = DEFAULT_RESOLUTION;

    /**
     * Static, so one intent set through setProjectionIntent serves every instance; it must be set
     * before createCapturer runs.
     */
    public static Intent projectionIntent;

    public RotatingScreenCapturer screenCapturer;

    public int maxBitrate = 0;

    public ScreenCapture(Context context) {
        super(context);
    }

    @Override
    public final String getSourceName() {
        return "screen-cast";
    }

    @Override
    public final boolean hasAudioTrack() {
        return false;
    }

    @Override
    public final VideoConfig getVideoConfig(PublishConfig config) {
        if (config == null) {
            return null;
        } else {
            if (config.screencast != null && maxBitrate > 0) {
                // Writes into the passed config object itself; zero or less leaves the configured
                // bitrate alone.
                config.screencast.maxBitrate = maxBitrate;
            }
            return config.screencast;
        }
    }

    @Override
    public final void applyConfig(PublishConfig config) {
        if (config != null && config.screencast != null) {
            VideoResolution configured = config.screencast.getResolution();
            if (configured != null) {
                resolution = configured;
                makeLandscape(resolution);
                applyResolution(resolution);
            }
        }
    }

    public static void makeLandscape(VideoResolution resolution) {
        // Swaps in place, changing the caller's object: 720x1280 becomes 1280x720, while square or
        // already landscape sizes stay as they are.
        if (resolution != null && resolution.width < resolution.height) {
            int temp = resolution.width;
            resolution.width = resolution.height;
            resolution.height = temp;
        }
    }

    @Override
    protected final VideoCapturer createCapturer(Context context) {
        // Falls back to the default if the public resolution field was set to null.
        VideoResolution target = resolution == null ? DEFAULT_RESOLUTION : resolution;
        screenCapturer = new RotatingScreenCapturer(context, projectionIntent, target.width, target.height, target.fps);
        return screenCapturer;
    }

    public static void setProjectionIntent(Intent intent) {
        projectionIntent = intent;
    }
}
