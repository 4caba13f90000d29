/*
 * Base for capture sources: a subclass supplies the video capturer, and this class lazily wraps it
 * in a LocalStream, adding an audio track only when hasAudioTrack is true. Every method works
 * under the instance lock, so capturer, stream and sink change together. prepareCapture must run
 * before audio toggles, resolution changes or sink attachment have any effect, and
 * startVideoCapture calls it itself. release stops and disposes both objects and nulls them, so a
 * later prepareCapture builds new ones.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.VideoSink;

import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.VideoCapturer;

import unnamed.StreamListener;

public abstract class MoziCapturer extends StreamListener {

    private LocalStream localStream;

    private VideoCapturer capturer;

    private VideoSink videoSink;

    protected Context context;

    public MoziCapturer(Context context) {
        this.context = context;
    }

    public final void startAudioCapture() {
        synchronized (this) {
            DDLog.d("MoziCapturer","startAudioCapture: " + this.getSourceName());
            // Only toggles an existing stream; before prepareCapture this call just logs.
            if (localStream != null) {
                localStream.enableAudio();
            }
        }
    }

    public final void stopAudioCapture() {
        synchronized (this) {
            DDLog.d("MoziCapturer","stopAudioCapture: " + this.getSourceName());
            if (localStream != null) {
                localStream.disableAudio();
            }
        }
    }

    public void stopVideoCapture() {
        synchronized (this) {
            DDLog.d("MoziCapturer","stopVideoCapture: " +  this.getSourceName());
            if (capturer != null) {
                try {
                    capturer.stopCapture();
                } catch (Throwable e) {
                    // Stop failures are printed and swallowed, so callers never see them.
                    e.printStackTrace();
                }
            }
        }
    }

    public void startVideoCapture() {
        synchronized (this) {
            DDLog.d("MoziCapturer","startVideoCapture: " +  this.getSourceName());
            // Creates the capturer and stream on first use, so start works without an explicit
            // prepare.
            prepareCapture();
            if (capturer != null) {
                // Uses the size and frame rate the capturer itself reports rather than any
                // argument.
                capturer.startCapture(capturer.getWidth(), capturer.getHeight(), capturer.getFps());
            }
        }
    }

    public final void prepareCapture() {
        synchronized (this) {
            DDLog.d("MoziCapturer","prepareCapture: " + this.getSourceName());
            if (capturer == null) {
                // The capturer comes first because the stream is built on it.
                capturer = createCapturer(context);
            }
            if (localStream == null) {
                // Null constraints give a stream without audio, as for sources whose hasAudioTrack
                // is false.
                MediaConstraints.AudioTrackConstraints audioConstraints = null;
                if (hasAudioTrack()) {
                    audioConstraints = new MediaConstraints.AudioTrackConstraints();
                }
                localStream = new LocalStream(capturer, audioConstraints);
            }
        }
    }

    public final void applyResolution(VideoResolution resolution) {
        synchronized (this) {
            if (resolution != null) {
                if (capturer != null) {
                    capturer.changeCaptureFormat(resolution.width, resolution.height, resolution.fps);
                }

                // The stream is refreshed only after the format change, and only when both objects
                // exist.
                if (localStream != null && capturer != null) {
                    localStream.refresh(capturer);
                }
            }
        }
    }

    public final void setVideoSink(VideoSink videoSink) {
        synchronized (this) {
            // Ignored entirely when there is no stream or it has no video; the sink is then not
            // remembered.
            if (localStream != null && localStream.hasVideo()) {
                // Passing null detaches the current sink and clears it; passing the same sink
                // again skips the detach.
                if (this.videoSink != null && this.videoSink != videoSink) {
                    localStream.detach(this.videoSink);
                }

                this.videoSink = videoSink;
                if (videoSink != null) {
                    localStream.attach(videoSink);
                }
            }
        }
    }

    public final synchronized LocalStream getLocalStream() {
        return localStream;
    }

    @Override
    public void release() {
        synchronized (this) {
            if (capturer != null) {
                try {
                    capturer.stopCapture();
                    capturer.dispose();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Nulled even if stop or dispose threw, so the next prepareCapture recreates it.
                capturer = null;
            }

            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }
        }
    }

    public abstract String getSourceName();

    public abstract boolean hasAudioTrack();

    public abstract VideoConfig getVideoConfig(PublishConfig config);

    protected abstract VideoCapturer createCapturer(Context context);

    public abstract void applyConfig(PublishConfig config);
}
