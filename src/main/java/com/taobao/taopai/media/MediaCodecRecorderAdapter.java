/*
 * Records audio and video into a muxed output file by building a media pipeline on a private
 * "MediaIO" handler thread, while reporting state, progress, errors and completion on the caller's
 * looper. start() and stop() run on the caller's side: they update the recorder state and post
 * WHAT_START or WHAT_STOP to the MediaIO handler, which runs doStart() and doStop(). doStart()
 * creates a pipeline whose graph callback, doMutate(), adds any missing nodes on each call: audio
 * input, encoder and link; video encoder and link; video input; and, once both encoders report an
 * output format, the muxer. Stopped pipelines wait in retireQueue until the pipeline reports that
 * it has stopped, and only then is the MediaIO thread allowed to quit after close().
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaPipeline;
import com.taobao.taopai.mediafw.MediaPipelineClient;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.impl.AudioBufferToSample;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleLink;
import com.taobao.taopai.mediafw.impl.DefaultAudioEncoder;
import com.taobao.taopai.mediafw.impl.DefaultMediaMuxer;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.DefaultVideoEncoder;
import com.taobao.taopai.mediafw.impl.TextureVideoSource;
import com.taobao.taopai.opengl.DefaultCommandQueue;
import com.taobao.taopai.stage.VideoOutputExtension;
import com.taobao.taopai.tracking.MediaRecorderTracker;

import java.util.ArrayList;

import unnamed.ByteBufferReceiver;
import unnamed.LogFacade;
import unnamed.RecordConfig;
import unnamed.RecorderBase;
import unnamed.Reference;

public class MediaCodecRecorderAdapter
    extends RecorderBase
    implements
    Handler.Callback,
    MediaPipelineClient {
    // DO NOT CHANGE THE VALUES!!!!!!
    private static final int ID_MUXER = 0;

    /**
     * Node IDs are the keys used with graph.findNode and addNode, so each ID names one node and
     * doStop() and onNodeProgress() can look the muxer up by ID_MUXER.
     */
    private static final int ID_AUDIO_ENC = 1;

    private static final int ID_VIDEO_ENC = 2;

    private static final int ID_AUDIO_LINK = 3;

    private static final int ID_VIDEO_LINK = 4;

    private static final int ID_AUDIO_IN = 5;

    private static final int ID_VIDEO_IN = 6;

    private static final String TAG = "MediaCodecRecorder";

    private static final int WHAT_START = 1;

    private static final int WHAT_STOP = 2;

    private final Handler handler;

    private ByteBufferReceiver audioSource;

    /**
     * Transitions in this class: start() moves 0 to 3, start completion moves 3 to 1, stop() moves
     * 1 or 3 to 2, and stop completion returns to 0.
     */
    private int state;

    protected MediaRecorderTracker mMediaRecorderTracker;

    protected final DefaultCommandQueue renderQueue;

    private DefaultMediaPipeline pipeline;

    private final EncoderFactory encoderFactory;

    /**
     * Pipelines that were stopped but have not yet reported a stopped state; it is only touched on
     * the MediaIO thread.
     */
    private final ArrayList<DefaultMediaPipeline> retireQueue;

    /**
     * Set by close(); once it is set, the last pipeline to retire quits the MediaIO thread.
     */
    private boolean closing;

    private final HandlerThread thread;

    /**
     * Posts callbacks to the looper given to the constructor, so listeners are never called on the
     * MediaIO thread.
     */
    private final Handler callbackHandler;

    private final Context context;

    private VideoOutputExtension videoSource;

    public MediaCodecRecorderAdapter(
        DefaultCommandQueue queue,
        Context ctx,
        EncoderFactory encoderFactory) {
        // Callbacks go to the calling thread's looper, so this constructor needs a thread that has
        // a Looper.
        this(queue, ctx, encoderFactory, Looper.myLooper());
    }

    public MediaCodecRecorderAdapter(
        DefaultCommandQueue queue,
        Context ctx,
        EncoderFactory encoderFactory,
        Looper looper) {
        this.state = 0;
        this.retireQueue = new ArrayList<>();

        this.callbackHandler = new Handler(looper);

        // All pipeline work runs on this thread, whose handler routes messages to handleMessage().
        this.thread = new HandlerThread("MediaIO");
        this.thread.start();
        Looper looper2 = this.thread.getLooper();
        this.handler = new Handler(looper2, this);

        this.renderQueue = queue;
        this.context = ctx;
        this.encoderFactory = encoderFactory;
    }

    protected Looper getLooper() {
        return this.thread.getLooper();
    }

    @Override
    public void close() {
        // Runs on the MediaIO thread so it is ordered after any queued start or stop message. The
        // thread quits here only if nothing is retiring; otherwise onStateTransition() quits it
        // after the last pipeline closes.
        this.handler.post(() -> {
            this.closing = true;
            if (this.pipeline != null) {
                try {
                    doStop();
                } catch (Exception e) {
                    LogFacade.errorThrowable(TAG, "close", e);
                }
            }
            if (this.retireQueue.isEmpty()) {
                this.thread.quitSafely();
            }
        });
    }

    @Override
    public final int getState() {
        return this.state;
    }

    public void setMediaRecorderTracker(MediaRecorderTracker mediaRecorderTracker) {
        mMediaRecorderTracker = mediaRecorderTracker;
    }

    @Override
    public synchronized void setAudioSource(ByteBufferReceiver capture) {
        this.audioSource = capture;
    }

    /**
     * Guarded by the instance lock because doMutate() reads it on the MediaIO thread while
     * setAudioSource() may be called from another thread.
     */
    private synchronized ByteBufferReceiver getAudioCapture() {
        return this.audioSource;
    }

    @Override
    public void setVideoSource(VideoOutputExtension capture) {
        this.videoSource = capture;
    }

    /**
     * Only this path notifies listeners; start(), stop() and dispatchStopComplete() write the
     * field directly.
     */
    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            dispatchStateChanged();
        }
    }

    @Override
    public void start(RecordConfig ci) throws Exception {

        switch (this.state) {
            case 0:
                if (mMediaRecorderTracker != null) {
                    mMediaRecorderTracker.startRecord();
                }
                // The state becomes 3 before the message is handled, so a second start() before
                // stop completes throws.
                this.handler.obtainMessage(WHAT_START, ci).sendToTarget();

                this.state = 3;
                break;

            default:
                throw new IllegalStateException("start called in state " + this.state);
        }
    }

    @Override
    public void stop() {

        switch (this.state) {
            case 1:
            case 3:
                // The video source's image consumer is cleared before the stop message is queued.
                this.videoSource.setImageConsumer(null);

                this.state = 2;
                this.handler.sendEmptyMessage(WHAT_STOP);
            break;

            default:
                LogFacade.warn(TAG, "stop ignored in state %d", this.state);
                break;
        }
    }

    private void dispatchStartComplete() {

        switch (this.state) {
            // A stop() that arrives before the start finishes leaves the state at 2, so the late
            // start completion does not overwrite it.
            case 2:
                LogFacade.warn(TAG, "start complete ignored in stopping state");
            break;

            case 3:
                setState(1);
            break;

            default:
                LogFacade.errorFormat(TAG, "start complete in unexpected state: %d", this.state);
            break;
        }
    }

    protected void dispatchStopComplete() {
        this.state = 0;
        dispatchComplete();
        if (mMediaRecorderTracker != null) {
            mMediaRecorderTracker.stopRecord();
        }
    }

    protected void onError(Throwable e) {
        dispatchError(0, e);
        if (mMediaRecorderTracker != null) {
            mMediaRecorderTracker.onError(e);
        }
    }

    protected void onMessage(Message msg) throws Throwable {

        switch (msg.what) {
            case WHAT_START:
                doStart((RecordConfig)msg.obj);
            break;

            case WHAT_STOP:
                doStop();
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Exceptions from doStart() or doStop() are only logged here; they do not reach onError()
        // or listeners. Returning true marks every message as handled.
        try {
            onMessage(msg);
        }
        catch (Throwable ex) {
            LogFacade.errorThrowable(TAG, "onMessage", ex);
        }

        return true;
    }

    protected void doStart(RecordConfig ci) throws Throwable {
        // start pipeline
        this.pipeline = new DefaultMediaPipeline(getLooper());
        this.pipeline.setClient(this);
        // The graph callback captures this config, so every rebuild of this pipeline uses the
        // settings from the start() call that created it.
        this.pipeline.setGraphClient((pipeline, graph) -> doMutate(pipeline, graph, ci));
        this.pipeline.start();
    }

    protected void doStop() throws Exception {
        // When a muxer exists, the end of stream drains through it, and onNodeComplete() stops the
        // pipeline. Without a muxer, nothing would complete, so the pipeline is stopped directly.
        this.pipeline.sendEndOfStream();

        final Reference<?> muxerRef = this.pipeline.findNode(ID_MUXER);
        if (muxerRef == null) {
            // stop immediately
            this.pipeline.stop();
        }

        // Clearing the field makes later doMutate() calls for this pipeline return at once,
        // because of the identity check there.
        this.retireQueue.add(this.pipeline);
        this.pipeline = null;
    }

    // <MediaPipelineClient>

    @Override
    public void onNodeProgress(
        MediaPipeline pipeline,
        Reference<?> node,
        float counter) {
        this.callbackHandler.post(() -> {
            if (pipeline.getNodeID(node) == ID_MUXER) {
                // Maps the muxer's fraction to thousandths, e.g. a counter of 0.25 dispatches 250.
                int p = (int)(1000.0f * counter);
                dispatchProgress(p);
            }
        });
    }

    @Override
    public void onNodeComplete(
        MediaPipeline pipeline,
        Reference<?> node,
        int port) {
        // Only completion of the muxer stops the pipeline; completion of other nodes is ignored.
        if (node.get() instanceof DefaultMediaMuxer) {
            pipeline.stop();
        }
    }

    @Override
    public void onError(
        MediaPipeline pipeline,
        MediaPipelineException ex) {
        this.callbackHandler.post(() -> onError(ex));
    }

    @Override
    public void onStateTransition(MediaPipeline pipeline) {
        // Only the stopped transition matters: the pipeline is closed, dropped from retireQueue,
        // and stop completion is posted to the callback looper.
        if (pipeline.isStopped()) {
            pipeline.close();
            this.retireQueue.remove(pipeline);

            this.callbackHandler.post(this::dispatchStopComplete);

            if (this.closing && this.retireQueue.isEmpty()) {
                this.thread.quitSafely();
            }
        }
    }

    // </MediaPipelineClient>

    private int doMutate(
        MediaPipeline pipeline,
        MediaGraph graph,
        RecordConfig ci) throws Throwable {
        // Calls for a retired or replaced pipeline do nothing.
        if (this.pipeline != pipeline) {
            return 0;
        }

        ////////////////////////////////////////////////
        @SuppressWarnings("unchecked")
        Reference<DefaultMediaMuxer> muxerRef = graph.findNode(ID_MUXER);
        @SuppressWarnings("unchecked")
        Reference<DefaultAudioEncoder> audioEncRef = graph.findNode(ID_AUDIO_ENC);
        @SuppressWarnings("unchecked")
        Reference<DefaultVideoEncoder> videoEncRef = graph.findNode(ID_VIDEO_ENC);
        @SuppressWarnings("unchecked")
        Reference<ByteBufferSampleLink> audioLinkRef = graph.findNode(ID_AUDIO_LINK);
        @SuppressWarnings("unchecked")
        Reference<ByteBufferSampleLink> videoLinkRef = graph.findNode(ID_VIDEO_LINK);
        @SuppressWarnings("unchecked")
        Reference<AudioBufferToSample> audioInRef = graph.findNode(ID_AUDIO_IN);
        @SuppressWarnings("unchecked")
        Reference<TextureVideoSource> videoInRef = graph.findNode(ID_VIDEO_IN);
        ////////////////////////////////////////////////

        final Looper looper = getLooper();
        // All three roles share the MediaIO looper.
        final Looper audioLooper;
        final Looper videoLooper;
        final Looper ioLooper;

        audioLooper = videoLooper = ioLooper = looper;

        // audio
        if (audioEncRef == null) {
            MediaFormat inputFormat = MediaFormat.createAudioFormat(
                "audio/raw",
                ci.sampleRate,
                ci.channelCount);
            final MediaCodecContext context = (MediaCodecContext) this.encoderFactory.createEncoder(inputFormat);
            audioEncRef = graph.addNode(ID_AUDIO_ENC, "AudioE", host -> new DefaultAudioEncoder(
                    host,
                    audioLooper,
                    context));

            audioLinkRef = graph.addNode(ID_AUDIO_LINK, "AudioLink", host -> new ByteBufferSampleLink(host));

            graph.connect(audioEncRef, 0, audioLinkRef, 0);

            // audio input disabled?
            ByteBufferReceiver audioCapture = getAudioCapture();
            if (audioCapture == null) {
                LogFacade.warn(TAG, "no audio source");
            }

            audioInRef = graph.addNode(ID_AUDIO_IN, "AudioIn", host -> new AudioBufferToSample(host, audioCapture));
            audioInRef.get().configure(
                ci.sampleRate,
                AudioFormat.ENCODING_PCM_16BIT,
                ci.channelCount,
                (int)(ci.sampleRate / ci.frameRate));

            graph.connect(audioInRef, 0, audioEncRef, 0);
        }

        // video
        if (videoEncRef == null) {
            videoEncRef = createVideoEncoder(
                graph,
                videoLooper,
                ci);

            videoLinkRef = graph.addNode(ID_VIDEO_LINK, "VideoLink", host -> new ByteBufferSampleLink(host));

            // With a frame rate of 30, the video link gets a time scale of 1/30.
            float timeScale = 1f / ci.frameRate;
            videoLinkRef.get().setTimeScale(timeScale);

            graph.connect(videoEncRef, 0, videoLinkRef, 0);
        }

        // video input
        if (videoInRef == null) {
            Surface surface = videoEncRef.get().getInputSurface();
            if (surface == null) {
                LogFacade.warn(TAG, "video surface not ready");
                // The graph stops here without a video input or muxer until the encoder's input
                // surface exists.
                return 1;
            }

            videoInRef = graph.addNode(ID_VIDEO_IN, "VideoIn", host -> new TextureVideoSource(host, renderQueue, this.context));

            int encoderWidth = ci.width;
            int encoderHeight = ci.height;
            int sourceWidth = ci.inputWidth;
            int sourceHeight = ci.inputHeight;

            videoInRef.get().setSize(encoderWidth, encoderHeight);
            videoInRef.get().setInput(sourceWidth, sourceHeight, ci.rotation);
            videoInRef.get().setSurface(surface);
            videoInRef.get().setVideoSource(this.videoSource);

            graph.connect(videoInRef, 0, videoEncRef, 0);

            // Start completion is posted once, when the video input node is first added.
            callbackHandler.post(() -> dispatchStartComplete());
        }

        // Muxer
        MediaFormat aformat = audioEncRef.get().getOutputFormat();
        MediaFormat vformat = videoEncRef.get().getOutputFormat();
        // The muxer needs both encoders' output formats for its tracks, so until both are known,
        // this call ends without adding it.
        if (aformat == null || vformat == null) {
            return 0;
        }

        if (muxerRef == null) {
            muxerRef = graph.addNode(ID_MUXER, "Muxer", host -> new DefaultMediaMuxer(host, ioLooper, ci.outputPath));

            muxerRef.get().setRealTime(true);
            // The video track is added first and made the primary track; each link connects to the
            // port number returned for its format.
            int videoTrack = muxerRef.get().addInPort(vformat);
            int audioTrack = muxerRef.get().addInPort(aformat);

            muxerRef.get().setPrimaryTrack(videoTrack);

            graph.connect(audioLinkRef, 0, muxerRef, audioTrack);
            graph.connect(videoLinkRef, 0, muxerRef, videoTrack);
        }

        return 0;
    }

    private Reference<DefaultVideoEncoder> createVideoEncoder(
        MediaGraph graph,
        Looper looper,
        RecordConfig ci) throws Throwable {

        MediaFormat inputFormat = MediaFormat.createVideoFormat(
            "video/raw",
            ci.width,
            ci.height);

        // A surface color format makes the encoder take frames from a Surface, which doMutate()
        // later hands to the video input node.
        final int pixelFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, pixelFormat);

        final MediaCodecContext codec = (MediaCodecContext) this.encoderFactory.createEncoder(inputFormat);

        Reference<DefaultVideoEncoder> videoEncRef = graph.addNode(ID_VIDEO_ENC, "VideoE", host -> new DefaultVideoEncoder(
                host,
                looper,
                codec));

        return videoEncRef;
    }
}
