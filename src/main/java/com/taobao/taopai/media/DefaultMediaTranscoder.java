/*
 * Transcodes one input file or URI into an output file by building a media pipeline graph. Video
 * runs through demuxer, decoder, texture queue, scaler and encoder into the muxer, while the first
 * supported audio stream is copied still encoded through a queue into the same muxer. Public calls
 * only post messages to a worker HandlerThread, which owns the pipeline; the pipeline in turn
 * calls mutateGraph on that looper to add nodes. mutateGraph adds each node only when it is not
 * found yet and returns early while a surface is missing, so a later call resumes where an earlier
 * one stopped. Pipeline events are re-posted to the caller's callback handler. Inputs, outputs and
 * options must be set before start, and close must follow to end both threads.
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.taobao.taopai.media.ff.VideoEncoderContext;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipeline;
import com.taobao.taopai.mediafw.MediaPipelineClient;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.impl.AllocateByteBufferSampleQueue;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleLink;
import com.taobao.taopai.mediafw.impl.CodedSampleTrimmer;
import com.taobao.taopai.mediafw.impl.DecoderTextureQueue;
import com.taobao.taopai.mediafw.impl.DefaultMediaExtractor;
import com.taobao.taopai.mediafw.impl.DefaultMediaMuxer;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.DefaultVideoEncoder;
import com.taobao.taopai.mediafw.impl.FFVideoEncoder;
import com.taobao.taopai.mediafw.impl.FrameTrimmer;
import com.taobao.taopai.mediafw.impl.MediaCodecDecoder;
import com.taobao.taopai.mediafw.impl.MediaCodecEncoder;
import com.taobao.taopai.mediafw.impl.SurfaceToImage;
import com.taobao.taopai.mediafw.impl.UseBufferSampleQueue;
import com.taobao.taopai.mediafw.impl.VideoScaler;
import com.taobao.taopai.opengl.DefaultCommandQueue;
import com.taobao.taopai.opengl.GraphicsDevice;
import com.taobao.taopai.tracking.MediaMuxerTracker;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.taopai.util.ThreadCompat;

import java.io.Closeable;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

import unnamed.LogFacade;
import unnamed.MediaFormatUtil;
import unnamed.MediaLocation;
import unnamed.ProgressCallback;
import unnamed.RangeUtil;
import unnamed.Reference;

/**
 * Serves as the message callback of its own worker thread and as the pipeline's client for node
 * progress, completion and errors.
 */
public final
class DefaultMediaTranscoder
		implements Handler.Callback, MediaPipelineClient, Closeable
{
	/**
	 * Bit flags for the constructor, combined with bitwise OR.
	 */
	@Retention(RetentionPolicy.CLASS)
	@IntDef(flag=true, value={FLAG_VIDEO_ENCODER_THREAD, FLAG_FIX_VIDEO_TIMESTAMP})
	public @interface Flags {}

	/**
	 * Whether to put video encoder in separate thread.
	 */
	public static final int FLAG_VIDEO_ENCODER_THREAD = 0x01;

	/**
	 * When set, the video decoder is given a minimum frame interval of
	 * VIDEO_FRAME_INTERVAL_US_MIN.
	 */
	public static final int FLAG_FIX_VIDEO_TIMESTAMP = 0x02;

	private static final String TAG = "MediaTranscoder";

	/**
	 * Results are posted to the callback handler passed to the constructor; onComplete follows
	 * muxer completion, after the pipeline has been stopped.
	 */
	public interface Callback
	{
		/**
		 * called on the thread of the callback handler
		 */
		void onComplete(DefaultMediaTranscoder transcoder);

		/**
		 * called on the thread of the callback handler
		 */
		void onError(DefaultMediaTranscoder transcoder, MediaPipelineException e);
	}

	/**
	 * Receives a fraction in [0, 1] on the callback handler thread, driven only by muxer progress.
	 */
	private ProgressCallback<? super DefaultMediaTranscoder> onProgressCallback;

	/**
	 * Audio queue buffer size used when the audio format has no KEY_MAX_INPUT_SIZE: 1,048,576
	 * bytes.
	 */
	static private final int DEFAULT_MAX_INPUT_SIZE = 1024 * 1024;

	private final GraphicsDevice device;

	/**
	 * Bound to the worker thread; it takes the WHAT_* messages, and its looper also runs the
	 * pipeline, demuxers, decoder and muxer.
	 */
	private final Handler handler;

	private final HandlerThread thread;

	/**
	 * Started in every case, but its looper only runs the encoder when FLAG_VIDEO_ENCODER_THREAD
	 * is set.
	 */
	private final HandlerThread encoderThread;

	private final AssetManager assets;

	private final Handler callbackHandler;

	private final int flags;

	private final DefaultMediaPipeline pipeline;

	private final EncoderFactory encoderFactory;

	private Callback callback;

	private MediaLocation inputPath;

	private MediaLocation outputPath;

	/**
	 * Long.MIN_VALUE means no trimming; the out point is read only when an in point has been set.
	 */
	private long inPointUs = Long.MIN_VALUE;

	private long outPointUs = Long.MAX_VALUE;

	/**
	 * Length of the input's video stream, the clip length when no time range is set. Stays
	 * Long.MAX_VALUE while unknown, so that progress then reads 0.
	 */
	private long durationUs = Long.MAX_VALUE;

	/**
	 * Zero means unset; a nonzero width or height overrides the output size derived from the rect
	 * or the input.
	 */
	private int videoWidth;

	private int videoHeight;

	/**
	 * Source crop in input pixels; an empty rect means the full input frame.
	 */
	private final Rect videoRect = new Rect();

	private MediaMuxerTracker mediaMuxerTracker;

	private final Tracker tracker;

	/**
	 * Both threads start here and keep running until close, so each instance must be closed. The
	 * pipeline is bound to the worker looper and asks mutateGraph for its nodes.
	 */
	public DefaultMediaTranscoder(
			@NonNull GraphicsDevice device,
			@NonNull AssetManager assets,
			@NonNull Handler callbackHandler,
			@NonNull EncoderFactory encoderFactory,
			@Flags int flags
		) {
		this.tracker = Trackers.TRACKER;
		this.device = device;
		this.callbackHandler = callbackHandler;
		this.assets = assets;
		this.thread = new HandlerThread("MediaTX");
		this.thread.start();
		final Looper looper = this.thread.getLooper();
		this.handler = new Handler(looper, this);

		this.encoderThread = new HandlerThread("MediaTX/Encoder");
		this.encoderThread.start();

		this.pipeline = new DefaultMediaPipeline(looper);
		this.pipeline.setClient(this);
		this.pipeline.setGraphClient((pipeline,graph)->mutateGraph(pipeline,graph));

		this.encoderFactory = encoderFactory;
		this.flags = flags;
	}

	public final void setCallback(@Nullable Callback callback) {
		this.callback = callback;
	}

	public final void setProgressCallback(@Nullable ProgressCallback<? super DefaultMediaTranscoder> callback) {
		this.onProgressCallback = callback;
	}

	public final void setMediaMuxerTracker(MediaMuxerTracker tracker)
	{
		this.mediaMuxerTracker = tracker;
	}

	/**
	 * Times are in microseconds; an in point of Long.MIN_VALUE turns trimming off whatever the out
	 * point is.
	 */
	public final void setTimeRange(long inPointUs, long outPointUs) {
		this.inPointUs = inPointUs;
		this.outPointUs = outPointUs;
	}

	/**
	 * Trimming is decided by the in point alone.
	 */
	private boolean useTrimmer()
	{
		return Long.MIN_VALUE != this.inPointUs;
	}

	/**
	 * A zero dimension keeps the value taken from the video rect or the input format.
	 */
	public final void setVideoSize(int videoWidth, int videoHeight) {
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
	}

	/**
	 * A right or bottom edge of 0 falls back to the input width or height when the scaler is
	 * configured.
	 */
	public final void setVideoRect(int left, int top, int right, int bottom) {
		this.videoRect.set(left, top, right, bottom);
	}

	/**
	 * Must be set before transcoding starts.
	 */
	public final void setInputPath(File path) {
		this.inputPath = new MediaLocation(path);
	}

	/**
	 * Same role as setInputPath, for a content URI resolved through the given context.
	 */
	public final void setInputUri(@NonNull Context context,@NonNull Uri uri) {
		this.inputPath = new MediaLocation(context, uri);
	}

	/**
	 * Must be set before transcoding starts.
	 */
	public final void setOutputPath(File path) {
		this.outputPath = new MediaLocation(path);
	}

	public final void setOutputUri(@NonNull Context context,@NonNull Uri uri) {
		this.outputPath = new MediaLocation(context, uri);
	}

	/**
	 * Asynchronous: the pipeline starts later on the worker thread, so the paths must already be
	 * set when this is called.
	 */
	public final void start() {
		this.handler.sendEmptyMessage(WHAT_START);
	}

	/**
	 * Ends the streams early rather than tearing the pipeline down; close is still needed
	 * afterwards.
	 */
	public final void cancel() {
		this.handler.sendEmptyMessage(WHAT_CANCEL);
	}

	/**
	 * The close message runs after any queued ones; the wait for the worker thread is capped at
	 * 1000 ms, and an interrupt ends the wait early without an error.
	 */
	@Override
	public final void close() {
		this.handler.sendEmptyMessage(WHAT_CLOSE);
		try {
			this.thread.join(1000);
		}
		catch (InterruptedException e) {
			// ignored
		}
	}

	private void doStart() {
		this.pipeline.start();
	}

	private void doStop() {
		this.pipeline.stop();
	}

	private void doCancel() {
		this.pipeline.sendEndOfStream();
	}

	/**
	 * The pipeline is closed first, while its looper still runs; quitSafely lets messages already
	 * queued on each thread finish.
	 */
	private void doClose() {
		this.pipeline.close();
		ThreadCompat.quitSafely(this.thread);
		ThreadCompat.quitSafely(this.encoderThread);
	}

	/**
	 * Runs on the callback handler; progress is in seconds, which the clip length in seconds turns
	 * into a fraction.
	 */
	private void dispatchProgress(float progress)
	{
		if (null != this.onProgressCallback) {
			// Clip length in seconds from microsecond points, or from the input's length when no
			// time range is set. For in 2,000,000 and out 7,000,000 this is 5.0; progress 2.5 then
			// reports 0.5, clamped to [0, 1].
			final float clipLength = (useTrimmer() ? outPointUs - inPointUs : durationUs) / 1000000.0f;
			final float p = RangeUtil.clamp(progress / clipLength, 0, 1);

			this.onProgressCallback.onProgress(this, 0, p);
		}
	}

	/**
	 * Progress from any node other than the muxer is dropped; the conversion to a fraction happens
	 * on the callback thread.
	 */
	@Override
	public final void onNodeProgress(MediaPipeline source, Reference<?> node,float progress)
	{
		final int id = source.getNodeID(node);
		if (ID_MUXER != id) {
			return;
		}

		this.callbackHandler.post(() -> dispatchProgress(progress));
	}

	/**
	 * Completion of the muxer means the output is written; the pipeline is stopped on its own
	 * thread before onComplete is posted.
	 */
	@Override
	public final void onNodeComplete(MediaPipeline source, Reference<?> node, int portIndex)
	{
		if (ID_MUXER != source.getNodeID(node)) {
			return;
		}

		source.stop();

		// callback
		this.callbackHandler.post(()->{
			if (null != this.callback) {
				this.callback.onComplete(this);
			}
		});
	}

	@Override
	public final void onStateTransition(MediaPipeline source)
	{
	}

	/**
	 * Errors are only forwarded; the pipeline is left as it is.
	 */
	@Override
	public final void onError(MediaPipeline source, MediaPipelineException e)
	{
		// callback
		this.callbackHandler.post(()->{
			if (null != this.callback) {
				this.callback.onError(this, e);
			}
		});
	}

	/**
	 * Message codes taken by handleMessage.
	 */
	private static final int WHAT_START = 1;
	private static final int WHAT_STOP = 2;
	private static final int WHAT_CANCEL = 3;
	private static final int WHAT_CLOSE = 4;

	/**
	 * Codes not listed are ignored.
	 */
	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what) {
			case WHAT_START:
				doStart();
				break;
			case WHAT_STOP:
				doStop();
				break;
			case WHAT_CANCEL:
				doCancel();
				break;
			case WHAT_CLOSE:
				doClose();
				break;
		}
		return false;
	}

	/**
	 * Keys for findNode and addNode, which let mutateGraph find nodes added by an earlier call;
	 * ID_MUXER also filters progress and completion events.
	 */
	private static final int ID_VIDEO_DEMUXER = 0;
	private static final int ID_AUDIO_DEMUXER = 1;
	private static final int ID_VIDEO_DECODER_IN = 2;
	private static final int ID_VIDEO_DECODER = 3;
	private static final int ID_VIDEO_DECODER_OUT = 4;
	private static final int ID_VIDEO_SCALER = 5;
	/**
	 * id of either {@link DefaultVideoEncoder} or {@link FFVideoEncoder}
	 */
	private static final int ID_VIDEO_ENCODER = 6;
	private static final int ID_VIDEO_ENCODER_OUT = 7;
	private static final int ID_MUXER = 8;
	private static final int ID_VIDEO_ENCODER_IN = 9;
	private static final int ID_AUDIO_QUEUE = 16;

	/**
	 * Queue depth handed to FFVideoEncoder.
	 */
	private static final int FF_VIDEO_QUEUE_DEPTH = 16;

	private static final long VIDEO_FRAME_INTERVAL_US_MIN = 10; // 10us

	/**
	 * Output size comes from the video rect, or from the input when the rect has zero width or
	 * height, and is then overridden per dimension by setVideoSize. For a 1920x1080 input, rect
	 * (0,0,1280,720) and setVideoSize(640, 0) the result is 640x720. A MediaCodecContext from the
	 * factory yields a DefaultVideoEncoder; anything else is cast to VideoEncoderContext for an
	 * FFVideoEncoder.
	 */
	private Reference<? extends MediaNode> createVideoEncoder(MediaGraph graph, Looper encoderLooper, MediaFormat videoInputFormat) throws Throwable {
		int outputWidth = videoRect.width();
		int outputHeight = videoRect.height();
		if (0 == outputWidth || 0 == outputHeight) {
			outputWidth = MediaFormatUtil.getWidth(videoInputFormat);
			outputHeight = MediaFormatUtil.getHeight(videoInputFormat);
		}
		if (0 != videoWidth) {
			outputWidth = videoWidth;
		}
		if (0 != videoHeight) {
			outputHeight = videoHeight;
		}
		// A raw-video format with the requested size, used only to ask the factory for an encoder.
		final MediaFormat videoOutputFormat = MediaFormat.createVideoFormat("video/raw", outputWidth, outputHeight);
		videoOutputFormat.setString("ff-colorspace", "bt470bg");

		final Object o = this.encoderFactory.createEncoder(videoOutputFormat);
		if (!(o instanceof MediaCodecContext)) {
			return graph.addNode(
				ID_VIDEO_ENCODER,
				"VideoE",
				host -> new FFVideoEncoder(host, encoderLooper, (VideoEncoderContext)o, FF_VIDEO_QUEUE_DEPTH));
		}
		else {
			return graph.addNode(
				ID_VIDEO_ENCODER,
				"VideoE",
				host -> new DefaultVideoEncoder(host, encoderLooper, (MediaCodecContext)o));
		}
	}

	/**
	 * The input rect is passed as edges, the output rect as left, top, width and height. With no
	 * crop keys, a 640x360 encoder input gives an output rect at (0,0) sized 640x360; rotation
	 * comes from the input's rotation-degrees, or 0.
	 */
	private void configureVideoScaler(VideoScaler vscaler, MediaFormat videoInputFormat, MediaFormat videoOutputFormat)
	{
		final int rotation = MediaFormatUtil.getInteger(videoInputFormat, "rotation-degrees", 0);
		vscaler.setRotation(rotation);

		// output rect
		final int owidth = videoOutputFormat.getInteger(MediaFormat.KEY_WIDTH);
		final int oheight = videoOutputFormat.getInteger(MediaFormat.KEY_HEIGHT);
		final int oleft = MediaFormatUtil.getInteger(videoOutputFormat, "crop-left", 0);
		final int otop = MediaFormatUtil.getInteger(videoOutputFormat, "crop-top", 0);
		final int oright = MediaFormatUtil.getInteger(videoOutputFormat, "crop-right", owidth);
		final int obottom = MediaFormatUtil.getInteger(videoOutputFormat, "crop-bottom", oheight);

		// input rect
		final int iwidth = MediaFormatUtil.getWidth(videoInputFormat);
		final int iheight = MediaFormatUtil.getHeight(videoInputFormat);
		final int ileft = videoRect.left;
		final int itop = videoRect.top;
		final int iright = (0 != videoRect.right) ? videoRect.right : iwidth;
		final int ibottom = (0 != videoRect.bottom) ? videoRect.bottom : iheight;
		vscaler.setInputRect(iwidth, iheight, ileft, itop, iright, ibottom);
		vscaler.setOutputRect(owidth, oheight, oleft, otop, oright - oleft, obottom - otop);

		// Reads -1 when the encoder input format names no pixel format.
		final int pixfmt = MediaFormatUtil.getInteger(videoOutputFormat, "ff-pixel-format", -1);
		vscaler.setOutputPixelFormat(pixfmt);
	}

	/**
	 * Called by the pipeline on the worker looper. It returns 0 both when the graph is complete
	 * and when a surface is not ready yet.
	 */
	private int mutateGraph(MediaPipeline pipeline, MediaGraph graph) throws Throwable
	{
		// find nodes
		Reference<DefaultMediaExtractor> vdemuxer = graph.findNode(ID_VIDEO_DEMUXER);
		Reference<DefaultMediaExtractor> ademuxer = graph.findNode(ID_AUDIO_DEMUXER);
		Reference<UseBufferSampleQueue<ByteBuffer>> vdecIn = graph.findNode(ID_VIDEO_DECODER_IN);
		Reference<MediaCodecDecoder> vdec = graph.findNode(ID_VIDEO_DECODER);
		Reference<DecoderTextureQueue> vdecOut = graph.findNode(ID_VIDEO_DECODER_OUT);
		Reference<VideoScaler> vscaler = graph.findNode(ID_VIDEO_SCALER);
		Reference<? extends MediaNode> venc = graph.findNode(ID_VIDEO_ENCODER);
		Reference<ByteBufferSampleLink> vencOut = graph.findNode(ID_VIDEO_ENCODER_OUT);
		Reference<DefaultMediaMuxer> muxer = graph.findNode(ID_MUXER);
		Reference<AllocateByteBufferSampleQueue> audioQueue = graph.findNode(ID_AUDIO_QUEUE);

		final Looper workerLooper = this.handler.getLooper();
		final Looper encoderLooper;
		// The encoder gets its own thread only with FLAG_VIDEO_ENCODER_THREAD; otherwise it shares
		// the worker looper.
		if (0 < (this.flags & DefaultMediaTranscoder.FLAG_VIDEO_ENCODER_THREAD)) {
			encoderLooper = this.encoderThread.getLooper();
		}
		else {
			encoderLooper = workerLooper;
		}
		// looper on which the muxer performs its I/O
		final Looper ioLooper = workerLooper;

		final DefaultMediaExtractor demuxer;

		int audioPortIndex = -1;
		MediaFormat audioFormat = null;

		int videoPortIndex = -1;
		MediaFormat videoInputFormat = null;
		MediaFormat videoOutputFormat = null;

		// add nodes
		if (null == vdemuxer) {
			vdemuxer = graph.addNode(
				ID_VIDEO_DEMUXER,
				"Demuxer",
				host -> new DefaultMediaExtractor(host, workerLooper));
			// Needs inputPath to be set already; the trimmer cuts coded samples outside the in and
			// out points.
			vdemuxer.get().configure(this.inputPath);
			if (useTrimmer()) {
				vdemuxer.get().setTimeEditor(new CodedSampleTrimmer(this.inPointUs, this.outPointUs));
			}
		}
		demuxer = vdemuxer.get();

		// Ports are scanned until getSourcePort returns null; only the first video stream and the
		// first supported audio stream are used, and the rest are logged.
		for (int i = 0; null != demuxer.getSourcePort(i); ++i) {
			final MediaFormat format = demuxer.getOutputFormat(i);

			final String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				if (null == videoInputFormat) {
					videoInputFormat = format;
					videoPortIndex = i;
					// Only the first video stream sets durationUs, which sizes progress when there
					// is no time range.
					if (format.containsKey(MediaFormat.KEY_DURATION)) {
						durationUs = format.getLong(MediaFormat.KEY_DURATION);
					}
				}
				else {
					LogFacade.warnFormat(TAG, "video stream ignored: index=%d %s", i, mime);
				}
			}
			else if (mime.startsWith("audio/")) {
				final boolean supported;
				// Only these types are copied into the output; any other audio stream is reported
				// to the tracker and dropped, leaving the output without that audio.
				switch (mime) {
					case "audio/mp4a-latm": // AAC
					case "audio/mpeg": // MP3
					case "audio/raw":
						supported = true;
						break;
					case "audio/ffmpeg":
					default:
						supported = false;
				}

				if (supported) {
					if (null == audioFormat) {
						audioFormat = format;
						audioPortIndex = i;
					}
					else {
						LogFacade.warnFormat(TAG, "audio stream ignored: index=%d %s", i, mime);
					}
				}
				else {
					this.tracker.sendMessage("UNSUPPORTED_AUDIO_FORMAT", "", () -> format.toString());
					LogFacade.warnFormat(TAG, "unsupported audio stream ignored: index=%d %s", i, mime);
				}
			}
		}

		// audio
		if (0 <= audioPortIndex) {
			// A second extractor on the same input reads audio separately from video, with its own
			// trimmer.
			if (null == ademuxer) {
				ademuxer = graph.addNode(
					ID_AUDIO_DEMUXER,
					"AudioDemuxer",
					host -> new DefaultMediaExtractor(host, workerLooper));
				ademuxer.get().configure(this.inputPath);
				if (useTrimmer()) {
					ademuxer.get().setTimeEditor(new CodedSampleTrimmer(this.inPointUs, this.outPointUs));
				}
			}

			if (null == audioQueue) {
				// queue holding the audio samples on their way to the muxer
				audioQueue = graph.addNode(
					ID_AUDIO_QUEUE,
					"AudioQueue",
					AllocateByteBufferSampleQueue::new);
				int bufferSize = MediaFormatUtil.getInteger(audioFormat, MediaFormat.KEY_MAX_INPUT_SIZE, DEFAULT_MAX_INPUT_SIZE);
				audioQueue.get().setBufferSize(bufferSize);
				// Passes the negated in point when trimming; for an in point of 3,000,000 µs the
				// start time is -3,000,000. Without trimming the start time is 0.
				audioQueue.get().setStartTime(useTrimmer() ? -this.inPointUs : 0);
				// connect
				graph.connect(ademuxer, audioPortIndex, audioQueue, 0);
			}
		}

		// video
		if (0 <= videoPortIndex) {
			// video decoder queue
			if (null == vdecIn) {
				// Encoded video samples pass from the demuxer through this queue into the decoder.
				vdecIn = graph.addNode(ID_VIDEO_DECODER_IN, "VideoD_In", UseBufferSampleQueue::new);
				// connect
				graph.connect(vdemuxer, videoPortIndex, vdecIn, 0);
			}

			// video decoder output queue
			if (null == vdecOut) {
				// Command queue 0 is shared with the scaler added below.
				final DefaultCommandQueue dq = this.device.getCommandQueue(0);
				vdecOut = graph.addNode(ID_VIDEO_DECODER_OUT, "VideoD_Out", host -> new DecoderTextureQueue(host, dq));
				// Decoded frames are trimmed again at the decoder output, besides the coded-sample
				// trimming at the demuxer.
				if (useTrimmer()) {
					vdecOut.get().setTimeEditor(new FrameTrimmer(this.inPointUs, this.outPointUs));
				}
			}

			// The decoder renders into this surface, so without it the graph waits for a later
			// call.
			final Surface decoderOutputSurface = vdecOut.get().getInputSurface();
			if (null == decoderOutputSurface) {
				return 0; // not configured
			}

			// video decoder
			if (null == vdec) {
				final String mime = videoInputFormat.getString(MediaFormat.KEY_MIME);

				// Configured with the surface, the decoder hands its frames to the texture queue
				// instead of returning buffers.
				final MediaCodec codec = MediaCodec.createDecoderByType(mime);
				codec.configure(videoInputFormat, decoderOutputSurface, null, 0);

				final MediaCodecContext context = new MediaCodecContext(codec, videoInputFormat);

				vdec = graph.addNode(ID_VIDEO_DECODER, "VideoD", host -> new MediaCodecDecoder(host, workerLooper, context, true));
				if (0 != (this.flags & FLAG_FIX_VIDEO_TIMESTAMP)) {
					vdec.get().setFrameIntervalMin(VIDEO_FRAME_INTERVAL_US_MIN);
				}
				graph.connect(vdecIn, 0, vdec, 0);
				graph.connect(vdec, 0, vdecOut, 0);
			}

			if (null == venc) {
				// video encoder
				venc = createVideoEncoder(graph, encoderLooper, videoInputFormat);
			}
			Reference<SurfaceToImage> vencIn;
			final MediaFormat videoEncoderInputFormat;
			final Surface encoderInputSurface;
			// A MediaCodecEncoder takes frames straight from its input surface; the FF encoder is
			// fed through a SurfaceToImage node, which supplies the surface instead.
			if (venc.get() instanceof MediaCodecEncoder) {
				vencIn = null;
				final MediaCodecEncoder mc = (MediaCodecEncoder)venc.get();
				videoEncoderInputFormat = mc.getInputFormat();
				videoOutputFormat = mc.getOutputFormat();
				encoderInputSurface = mc.getInputSurface();
			}
			else {
				final FFVideoEncoder e = (FFVideoEncoder)venc.get();
				videoEncoderInputFormat = e.getInputFormat();
				videoOutputFormat = e.getOutputFormat();
				// frames reach the FF encoder through a SurfaceToImage node
				@SuppressWarnings("unchecked")
				Reference<SurfaceToImage> found = graph.findNode(ID_VIDEO_ENCODER_IN);
				vencIn = found;
				if (null == vencIn) {
					vencIn = graph.addNode(ID_VIDEO_ENCODER_IN, "VideoE/In", SurfaceToImage::new);
					graph.connect(vencIn, 0, venc, 0);
					vencIn.get().configure(videoEncoderInputFormat, 2);
				}

				encoderInputSurface = vencIn.get().getInputSurface();
			}

			// Added before the surface check so that it already exists when a later call
			// continues.
			if (null == vencOut) {
				// video encoder queue
				vencOut = graph.addNode(ID_VIDEO_ENCODER_OUT, "VideoE_Out", ByteBufferSampleLink::new);
				// connect
				graph.connect(venc, 0, vencOut, 0);
			}

			// The scaler cannot be configured without the encoder's input surface, so the graph
			// waits.
			if (null == encoderInputSurface) {
				return 0; // not configured
			}

			// The scaler draws decoder textures into the encoder input surface, applying rotation
			// and crop.
			if (null == vscaler) {
				final DefaultCommandQueue dq = this.device.getCommandQueue(0);
				vscaler = graph.addNode(ID_VIDEO_SCALER, "VideoScaler",host -> new VideoScaler(host, dq, this.assets));
				vscaler.get().configure(encoderInputSurface);

				configureVideoScaler(vscaler.get(), videoInputFormat, videoEncoderInputFormat);

				// connect
				graph.connect(vdecOut, 0, vscaler, 0);
				if (null != vencIn) {
					graph.connect(vscaler, 0, vencIn, 0);
				}
				else {
					graph.connect(vscaler, 0, venc, 0);
				}
			}
		}

		// muxer
		if (null != videoInputFormat && null == videoOutputFormat) {
			// the video encoder is not created, do not create a muxer
		}
		else if (null == muxer) {
			// The muxer does its I/O on the worker looper and reports to the tracker set through
			// setMediaMuxerTracker.
			muxer = graph.addNode(ID_MUXER, "Muxer",host -> {
				final DefaultMediaMuxer node = new DefaultMediaMuxer(host, ioLooper, this.outputPath);
				node.setMediaMuxerTracker(this.mediaMuxerTracker);
				return node;
			});

			// Video is the primary track when present, otherwise audio; with neither, the port
			// stays -1.
			int priPort = -1;
			if (null != videoOutputFormat) {
				final int videoMuxerPort = muxer.get().addInPort(videoOutputFormat);
				priPort = videoMuxerPort;
				// connect
				graph.connect(vencOut, 0, muxer, videoMuxerPort);
			}

			if (null != audioFormat) {
				final int audioMuxerPort = muxer.get().addInPort(audioFormat);
				if (priPort < 0) {
					priPort = audioMuxerPort;
				}
				// connect
				graph.connect(audioQueue, 0, muxer, audioMuxerPort);
			}

			muxer.get().setPrimaryTrack(priPort);
		}

		return 0;
	}
}
