/*
 * Streams the device screen through a singleton that moves through the states in
 * PWPProjectionState and asks PwpClientNative to open a session with a chosen encode size and
 * bitrates. The caller runs init, then requestProjection or requestProjectionEx, then
 * startScreenCapture with the screen-capture permission Intent, and afterwards may pause, resume
 * or stop. Capture uses MediaProjection in one of three ways. With SOFTWARE_CODEC, raw RGBA frames
 * go from an ImageReader to native. With DIRECT_MEDIACODEC, the virtual display draws straight
 * into the encoder's input surface. With INDIRECT_MEDIACODEC, a GL DrawTask copies frames from a
 * SurfaceTexture into that surface at a throttled rate. In both MediaCodec modes,
 * getCodecOutThread drains the encoder, puts the stored codec config in front of key frames and
 * hands each frame to native.
 */
package ali.mmpc.pwp;

import ali.mmpc.interfaces.ConferenceException;
import ali.mmpc.util.MmpcGlobal;
import ali.mmpc.util.MmpcUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import com.serenegiant.glutils.EGLBase;
import com.serenegiant.glutils.EglTask;
import com.serenegiant.glutils.GLDrawer2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PwpClient implements LogCallback, PwpClientCallback {
    private final static String LOG_TAG_PWP = "mmpc_pwp";
    private final static String LOG_PREFIX = " pwp_focus ";
    private Context context = null;
    private PwpClientNative pwpClientNative = null;
    /**
     * Static, so the projection outlives a single PwpClient; it is reused by startCapAndEnc when
     * still set and cleared only by stopCapAndEnc(false).
     */
    private static MediaProjection mediaProjection = null;
    /**
     * Created lazily by getInstance and cleared by terminate; the public capture methods refuse to
     * run while it is null.
     */
    private static PwpClient instance = null;
    private MediaProjectionManager mProjectionManager = null;
    /**
     * Only used in SOFTWARE_CODEC mode, where it is the virtual display's target.
     */
    private ImageReader mImageReader = null;
    /**
     * Set by startCapAndEnc in SOFTWARE_CODEC and DIRECT_MEDIACODEC mode, or by DrawTask.onStart
     * in INDIRECT_MEDIACODEC mode; setLandscapeCapture reads non-null as "capture is running".
     */
    private VirtualDisplay mVirtualDisplay = null;
    private final static String SCREENCAP_TAG = "screencap";
    private final static int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private Display mDisplay = null;
    private int mDensity = 0;
    /**
     * Requested encode size chosen by requestProjectionEx; mEncAdjustedWidth/Height below hold the
     * same size after cutEncodedResolution caps the height at 1080.
     */
    private int mEncWidth = 0;
    private int mEncHeight = 0;
    private int mEncAdjustedWidth = 0;
    private int mEncAdjustedHeight = 0;
    /**
     * Bitrates in kbps; they are multiplied by 1000 wherever they reach MediaFormat or MediaCodec.
     */
    private int mMinBitRate = 0;
    private int mStartBitRate = 0;
    private int mMaxBitRate = 0;
    /**
     * Frames per second; setRates changes it, DrawTask recomputes its draw interval from it on
     * every pass, and startCapAndEnc puts it into the encoder format.
     */
    private int mMaxFrameRate = 25;
    /**
     * Allocated once in init and reused by the output thread to assemble every encoded frame
     * before it goes to native.
     */
    private ByteBuffer frameBuffer;
    private int frameSize;
    /**
     * Indexed by the buffer index from dequeueOutputBuffer; refreshed on
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] codecOutputBuffers;
    private final static int IMAGE_FORMAT = PixelFormat.RGBA_8888;
    /**
     * RGBA copy of the latest captured image, allocated on the first image and reused;
     * stopCapAndEnc clears it so the next session sizes it afresh.
     */
    private byte[] frameData = null;

    /**
     * Written by the caller's thread in stopCapAndEnc and polled by getCodecOutThread, hence
     * volatile.
     */
    private volatile boolean quitEncode = false;
    private MediaCodec codec = null;
    private Thread getCodecOutThread = null;

    private Thread mScreenCaptureThread = null;

    // Some frame type definitions
    private final int AVC_NALU_START_CODE_PREFIX_LENGTH = 4;
    /**
     * H.264 NAL unit type values, compared against the low five bits of a NAL header byte.
     */
    private final byte NALU_TYPE_IDR = 5;
    private final byte NALU_TYPE_SEI = 6;
    private final byte NALU_TYPE_SPS = 7;
    private final byte NALU_TYPE_PPS = 8;
    private final byte NALU_TYPE_AUD = 9;

    //bit rate mode
    private final static int OMX_Video_ControlRateDisable = 0;
    private final static int OMX_Video_ControlRateVariable = 1;
    /**
     * Passed as KEY_BITRATE_MODE; the value 2 is the same as
     * MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR.
     */
    private final static int OMX_Video_ControlRateConstant = 2;
    private final static int OMX_Video_ControlRateVariableSkipFrames = 3;
    private final static int OMX_Video_ControlRateConstantSkipFrames = 4;
    /**
     * Output wait of 40 ms, so the output loop rechecks quitEncode at least that often when the
     * encoder is idle.
     */
    private final static long OUTPUT_TIMEOUT_US = 40000;
    /**
     * 2 << 20 is 2,097,152 bytes; one encoded frame plus the config data put in front of it must
     * fit into frameBuffer.
     */
    private final static int MAX_FRAME_LENGHT_BYTE = 2 << 20;
    /**
     * RSSI must be strictly above -65 for a 5g link to count as good in isGoodNetworkCondition.
     */
    private final int GOOD_RSSI_THRESHOD = -65;

    /**
     * Last codec config buffer from the encoder; it is put in front of key frames and cleared by
     * stopCapAndEnc so that a new encoder's config replaces it.
     */
    private byte[] csdBitsBuffer = null;
    private static final String BCAST_CONFIGCHANGED = "android.intent.action.CONFIGURATION_CHANGED";
    /**
     * requestProjectionEx accepts any state except UNINITED, startScreenCapture needs REQUESTED,
     * pauseScreenCapture needs STARTED and resumeScreenCapture needs PAUSED.
     */
    enum PWPProjectionState {
        PWP_PROJECTION_STATE_UNINITED,
        PWP_PROJECTION_STATE_INITED,
        PWP_PROJECTION_STATE_REQUESTED,
        PWP_PROJECTION_STATE_STARTED,
        PWP_PROJECTION_STATE_PAUSED,
        PWP_PROJECTION_STATE_STOPED
    }

    private PWPProjectionState pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_UNINITED;
    /**
     * Encoder input surface; DIRECT_MEDIACODEC uses it as the virtual display target and DrawTask
     * wraps it as its EGL output.
     */
    private Surface mSurfaceEncoder = null;
    /**
     * Lock and monitor shared by the frame-available listener, the draw loop and stopCapAndEnc for
     * requestDraw and mIsRecording.
     */
    private final Object mSync = new Object();
    /**
     * True while the INDIRECT_MEDIACODEC draw loop should keep running; clearing it under mSync
     * makes the loop release itself.
     */
    private volatile boolean mIsRecording = false;
    private DrawTask mScreenCaptureTask = null;
    private MediaProjectionStopCallback mMediaProjectionStopCallback = null;
    /**
     * Starts at construction time, so an IDR request within the first second after construction is
     * ignored.
     */
    private long lastIdrFrameTimeMs = System.currentTimeMillis();
    private final int requestIdrFrameIntervalMs = 1000;
    /**
     * Set by requestProjectionEx and read by startCapAndEnc and stopCapAndEnc to pick the capture
     * path.
     */
    private CODEC_TYPE codecTypeUsed = CODEC_TYPE.INDIRECT_MEDIACODEC;
    /**
     * Never null: it starts as this, setJavaLogcallback ignores null and terminate resets it to
     * this.
     */
    private LogCallback mLogcallback = null;
    private PwpClientCallback mPwpClientCallback = null;
    private boolean mEnableNetworkContextConfig = false;
    private NetworkInfo mNetworkInfo = null;
    /**
     * Permission Intent of the running capture, kept for setLandscapeCapture and cleared by
     * stopCapAndEnc.
     */
    private Intent mScreenCaptureIntent = null;
    private final int FPS_PRINT_TIME_MS = 10000;
    /**
     * Frame and byte counts for the current one-second window of the output thread; curFps keeps
     * the frame count of the last full window.
     */
    private int frameSum = 0;
    private long lastPrintFpsTime = 0;
    private long lastFpsTime = 0;
    private int curFps = 0;
    private int encBytesSum = 0;
    private boolean enableOrientationEncoding = false;
    private boolean landscapeCapture = false;
    /**
     * When non-null, the output thread also writes each assembled frame to this stream.
     */
    private FileOutputStream mFOS = null;

    /**
     * The ordinal is what reaches native, so the order of these constants carries meaning.
     */
    public static enum CODEC_TYPE {
        INDIRECT_MEDIACODEC,
        DIRECT_MEDIACODEC,
        SOFTWARE_CODEC
    }

    /**
     * Sent to native by ordinal as well; CLARITY_FIRST together with a hardware codec allows 1080p
     * encoding.
     */
    public static enum ADAPTION_STRETEGY {
        CLARITY_FIRST,
        FLUENCY_FIRST
    }

    private PwpClient() {

        // Logs go to this class's own LogPrint until setJavaLogcallback installs another sink.
        mLogcallback = this;
    }

    /**
     * Lazy singleton: the first call creates the instance, later calls return it until terminate
     * sets it back to null.
     */
    public static PwpClient getInstance() {
        if(null == instance) {
            instance = new PwpClient();
        }

        return instance;
    }

    /**
     * Replaces the singleton that the null-instance checks in the capture methods look at.
     */
    public static void setInstance(PwpClient instance) {
        PwpClient.instance = instance;
    }

    public void setJavaLogcallback(LogCallback clbk) {
        if(clbk != null) {
            mLogcallback = clbk;
        }
    }

    public String getNativeLogDir() {
        return MmpcGlobal.MMPC_NATIVE_LOG_PATH;
    }

    /**
     * Null is accepted; the callback methods below then drop their events.
     */
    public void setPwpClientCallback(PwpClientCallback clbk) {
        mPwpClientCallback = clbk;
    }

    /**
     * This method can be called to enable mediacode to encode rotation screen
     * @param enable
     * @return
     *      0          normal
     *      -1         enableOrientationEncoding failed
     */
    public int enableOrientationEncoding(boolean enable) {
        // Only allowed between init and the first requestProjection, because requestProjectionEx
        // reads the flag to choose a portrait or landscape encode size.
        if(pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_INITED) {
            Log.e(LOG_TAG_PWP, "enableOrientationEncoding, wrong state:" + pwpProjectionState);
            return -1;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("enableOrientationEncoding, ");
            builder.append(enable);
            enableOrientationEncoding = enable;
            return 0;
        }
    }

    /**
     * This method is used to init pwp client, usually invoked after create the instance.
     * @param context
     */
    public void init(Context context, Display display) throws ConferenceException {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "init");
        // A second init is only logged and ignored; no exception is thrown.
        if(pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_UNINITED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "current pwpProjectionState is not PWP_PROJECTION_STATE_UNINITED, will not init");
        } else {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "init pwp client");
            // Loads the pwp_client library ahead of the PwpClientNative calls further down.
            nativelibs.StandInLibraries.load("pwp_client");

            this.context = context;
            // The density from the context's metrics is passed to every virtual display created
            // later.
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            this.mDensity = metrics.densityDpi;

            this.mDisplay = display;
            Point size = new Point();
            // The size reported by the given display at init time; requestProjectionEx compares
            // its area with 1280x720.
            this.mDisplay.getSize(size);
            this.mScreenWidth = size.x;
            this.mScreenHeight = size.y;

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("original display width:");
            stringBuilder.append(mScreenWidth);
            stringBuilder.append(", height:");
            stringBuilder.append(mScreenHeight);
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());

            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "native log path:" + MmpcGlobal.MMPC_NATIVE_LOG_PATH);
            // The helper returns false only on an IOException, so native logging is enabled in
            // every other case.
            boolean ret = isNativeLogFileExists();
            if(true == ret) {
                PwpClientNative.enableMmpcNativeLog(MmpcGlobal.MMPC_NATIVE_LOG_PATH);
            }

            // Native gets the screen size, not the encode size, which is sent later in
            // startScreenCapture.
            pwpClientNative = new PwpClientNative(this, this, mScreenWidth, mScreenHeight);
            mProjectionManager = (MediaProjectionManager)context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            frameBuffer = ByteBuffer.allocateDirect(MAX_FRAME_LENGHT_BYTE);
            // From here requestProjection may be called.
            pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_INITED;
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "init leave");
        }
    }

    /**
     * Tears down any capture and the native session, then drops the singleton so getInstance
     * builds a fresh object; nothing happens when the instance is already null.
     */
    public void terminate() {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "terminate");
        if(null != instance) {
            // Runs in any state; in states other than REQUESTED, STARTED or PAUSED
            // stopScreenCapture only logs and still stops.
            stopScreenCapture();
            pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_UNINITED;
            instance = null;
        }

        mLogcallback = this;
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "terminate leave");
    }

    /**
     * This method is used to request screen projection
     * @param verfCode   provided by host
     * @param adaptionStrategy        the strategy to adapt
     * @param codecType               the codec type to be used
     * @return
     *            0       success
     *            -1      fail
     */
    public int requestProjection(String verfCode, ADAPTION_STRETEGY adaptionStrategy, CODEC_TYPE codecType, boolean enableHbTimeoutReconnect, boolean enableNetworkInfoConfig, NetworkInfo networkInfo) {
        // Code-based request: projectionByIp is false, so the 5-character verfCode check applies.
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "requestProjection");
        return requestProjectionEx(false, verfCode, adaptionStrategy, codecType, enableHbTimeoutReconnect, enableNetworkInfoConfig, networkInfo);
    }

    public int requestProjectionEx(boolean projectionByIp, String verfCode, ADAPTION_STRETEGY adaptionStrategy, CODEC_TYPE codecType, boolean enableHbTimeoutReconnect, boolean enableNetworkInfoConfig, NetworkInfo networkInfo) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "requestProjectionEx");
        int ret = 0;
        // With network-info configuration enabled, a NetworkInfo is required because
        // startCapAndEnc reads it to pick the I-frame interval.
        if(enableNetworkInfoConfig && networkInfo == null) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "networkInfo is null!");
            return -1;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("requestProjection projectionByIp:");
        stringBuilder.append(projectionByIp);
        stringBuilder.append("verfCode:");
        stringBuilder.append(verfCode);
        stringBuilder.append(", adaptionStrategy:");
        stringBuilder.append(adaptionStrategy);
        stringBuilder.append(", codecType:");
        stringBuilder.append(codecType);
        stringBuilder.append(" ,enableNetworkInfoConfig:");
        stringBuilder.append(enableNetworkInfoConfig);
        stringBuilder.append(", enableHbTimeoutReconnect:");
        stringBuilder.append(enableHbTimeoutReconnect);

        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());

        if(networkInfo != null) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("networkInfo, senderNetworkType:");
            stringBuilder.append(networkInfo.senderNetworkType);
            stringBuilder.append(", senderRssi:");
            stringBuilder.append(networkInfo.senderRssi);
            stringBuilder.append(", receiverNetworkType:");
            stringBuilder.append(networkInfo.receiverNetworkType);
            stringBuilder.append(", receiverRssi:");
            stringBuilder.append(networkInfo.receiverRssi);

            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
        }

        // A verfCode of any length passes when projectionByIp is true; a null verfCode throws
        // NullPointerException here because length() is evaluated first.
        if((verfCode.length() != 5) && (!projectionByIp)) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "verfCode is wrong!");
            return -1;
        }

        if (null == instance) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "instance is null");
            return -1;
        }

        if(pwpProjectionState == PWPProjectionState.PWP_PROJECTION_STATE_UNINITED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "current pwpProjectionState is PWP_PROJECTION_STATE_UNINITED,should init first");
            return -1;
        }

        // A repeated request first stops the local capture and the native session, so native
        // always sees a stop before the new start.
        if(pwpProjectionState == PWPProjectionState.PWP_PROJECTION_STATE_REQUESTED || pwpProjectionState == PWPProjectionState.PWP_PROJECTION_STATE_STARTED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "current pwpProjectionState is PWP_PROJECTION_STATE_REQUESTED or PWP_PROJECTION_STATE_STARTED,we will stop first");
            stopScreenCapture();
        }

        //set resolution according to the type of codec and adaption strategy
        if(((mScreenWidth*mScreenHeight) > (1280 *720)) && (adaptionStrategy == ADAPTION_STRETEGY.CLARITY_FIRST) && (codecType != CODEC_TYPE.SOFTWARE_CODEC)) {
            if(enableOrientationEncoding) {
                mEncWidth = 1080;
                mEncHeight = 1920;
            } else {
                mEncWidth = 1920;
                mEncHeight = 1080;
            }

            mMinBitRate = 800;
            mStartBitRate = 5000;
            mMaxBitRate = 7000;
        } else {
            if(enableOrientationEncoding) {
                mEncWidth = 720;
                mEncHeight = 1280;
            } else {
                mEncWidth = 1280;
                mEncHeight = 720;
            }
            mMinBitRate = 600;
            mStartBitRate = 3000;
            mMaxBitRate = 5000;
        }

        // Portrait sizes above 1080 in height are scaled down here before native and the encoder
        // see them.
        cutEncodedResolution();

        // The state becomes REQUESTED whatever native returns; the codec choice and network
        // settings are stored for startCapAndEnc.
        ret = pwpClientNative.startScreenCapture(projectionByIp, verfCode, adaptionStrategy.ordinal(), codecType.ordinal(), mEncAdjustedWidth, mEncAdjustedHeight, mMinBitRate, mStartBitRate, mMaxBitRate, mMaxFrameRate, enableHbTimeoutReconnect, enableNetworkInfoConfig, networkInfo);
        this.codecTypeUsed = codecType;
        this.mEnableNetworkContextConfig = enableNetworkInfoConfig;
        this.mNetworkInfo = networkInfo;
        pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_REQUESTED;
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "requestProjectionEx leave, ret:" + ret);
        return ret;
    }

    /**
     * Caps the height at 1080, scales the width by the same ratio and rounds it down to a multiple
     * of 16. Example: 1080x1920 gives 1080*1080/1920 = 607, rounded to 592, so 592x1080; 720x1280
     * also gives 592x1080; 1920x1080 is left unchanged.
     */
    private void cutEncodedResolution() {
        mEncAdjustedWidth = mEncWidth;
        mEncAdjustedHeight = mEncHeight;
        if(mEncAdjustedHeight > 1080) {
            //cut to 1080p
            mEncAdjustedWidth = mEncAdjustedWidth*1080 / mEncAdjustedHeight;
            //align to 16
            mEncAdjustedWidth = (mEncAdjustedWidth >> 4) << 4;
            mEncAdjustedHeight = 1080;

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("cutEncodedResolution, set width to ");
            stringBuilder.append(mEncAdjustedWidth);
            stringBuilder.append(", height:");
            stringBuilder.append(mEncAdjustedHeight);

            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
        }
    }

    /**
     * This method is used to set capture landscape or not
     */
    public void setLandscapeCapture(boolean land) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "setLandscapeCapture, land:" + land);
        // landscapeCapture starts false, so the first call with false does nothing.
        if(landscapeCapture == land) {
            //not need switch
            return;
        }
        // Taken before stopCapAndEnc, which clears mScreenCaptureIntent.
        Intent capIntent = mScreenCaptureIntent;
        boolean need_reset = false;
        if (mVirtualDisplay != null) {
            need_reset = true;
        }
        if(need_reset) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "setLandscapeCapture, will stop cap&enc");
            // With keepProjection true the static MediaProjection survives, and startCapAndEnc
            // below goes on with it instead of asking for a new one.
            stopCapAndEnc(true);
        }
        // Swaps the encode orientation, e.g. 720x1280 becomes 1280x720, and the adjusted size is
        // derived again from the swapped values.
        int temp = mEncWidth;
        mEncWidth = mEncHeight;
        mEncHeight = temp;
        cutEncodedResolution();
        if(need_reset) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("setLandscapeCapture, will start cap&enc, width:");
            stringBuilder.append(mEncAdjustedWidth);
            stringBuilder.append(", height:");
            stringBuilder.append(mEncAdjustedHeight);
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
            startCapAndEnc(capIntent);
        }

        // Recorded even when nothing was capturing, so the next broadcast is compared against the
        // newest orientation.
        landscapeCapture = land;
    }

    /**
     * This method is used to start screen capture
     */
    public void startScreenCapture(Intent intent) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "startScreenCapture");
        if (null == instance) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "instance is null");
            return;
        }

        // The Intent must be the result data of the screen-capture permission request, because
        // startCapAndEnc uses it to obtain the MediaProjection.
        if(pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_REQUESTED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "current pwpProjectionState is not PWP_PROJECTION_STATE_REQUESTED, will not startScreenCapture");
            return;
        }

        // On failure the partly built capture and the projection are released and the state stays
        // REQUESTED.
        if(0 != startCapAndEnc(intent)) {
            stopCapAndEnc(false);
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "startCapAndEnc failed, will not startScreenCapture");
            return;
        }
        // The configuration receiver is only used with orientation encoding; any earlier receiver
        // is unregistered first, so at most one stays registered.
        if(context != null && enableOrientationEncoding) {
            if(mBroadcastReceiver != null) {
                context.unregisterReceiver(mBroadcastReceiver);
            }
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(context == null || intent == null) {
                        return;
                    }
                    String intentActionStr = intent.getAction();
                    if(intentActionStr.equals(BCAST_CONFIGCHANGED)) {
                        int width = mDisplay.getWidth();
                        int height = mDisplay.getHeight();
                        int rot = mDisplay.getRotation();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("received broadcast, orientation:");
                        stringBuilder.append(context.getResources().getConfiguration().orientation);
                        stringBuilder.append(", width:");
                        stringBuilder.append(width);
                        stringBuilder.append(", height:");
                        stringBuilder.append(height);
                        stringBuilder.append(",rot:");
                        stringBuilder.append(rot);

                        // landscape when the display is rotated by 90 or 270 degrees
                        if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270) {
                            setLandscapeCapture(true);
                        } else {
                            setLandscapeCapture(false);
                        }
                    }
                }
            };
            if(mBroadcastReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BCAST_CONFIGCHANGED);
                context.registerReceiver(mBroadcastReceiver, filter);
                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "register for configuration change");
            }
        }

        // From STARTED the session may be paused or stopped.
        pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_STARTED;
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "startScreenCapture leave");
    }
    /**
     * Registered by startScreenCapture and unregistered by stopScreenCapture; pauseScreenCapture
     * leaves it registered.
     */
    public BroadcastReceiver mBroadcastReceiver = null;
    /**
     * This method is used to stop screen capture
     * @return
     *          0       normal
     *          -1      stop error
     */
    public int stopScreenCapture() {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "stopScreenCapture");

        int result = -1;
        if (null == instance) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "instance is null");
            return result;
        }

        // Stopping goes ahead in any state; an unexpected state is only logged.
        if(pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_STARTED && pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_PAUSED && pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_REQUESTED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "abnormal current pwpProjectionState:" + pwpProjectionState + ", stop anyway!");
        }
        // The local capture and encoder are torn down before native is told to stop.
        stopCapAndEnc(false);

        if(context != null && mBroadcastReceiver != null) {
            this.context.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "unregister for configuration change");
        }

        // The return value is native's, and the state becomes STOPED whatever it is.
        result = pwpClientNative.stopScreenCapture();
        pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_STOPED;
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "stopScreenCapture leave");
        return result;
    }

    private int startCapAndEnc(Intent intent) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "startCapAndEnc");

        // The intent is the result data from the screen capture permission request. A projection
        // kept through a rotation goes on, as a used grant gives no second one.
        if (null == mediaProjection) {
            // RESULT_OK is passed without checking it, so the Intent has to come from a granted
            // request.
            mediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, intent);
        }
        if(null == mediaProjection) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "getMediaProjection failed!");
            return -1;
        }

        if(mediaProjection != null) {
            // Software path: an ImageReader holding up to 2 RGBA images at the adjusted size; with
            // a null handler the listener runs on the calling thread's Looper.
            if(this.codecTypeUsed == CODEC_TYPE.SOFTWARE_CODEC) {
                mImageReader = ImageReader.newInstance(mEncAdjustedWidth, mEncAdjustedHeight, IMAGE_FORMAT, 2);
                mVirtualDisplay = mediaProjection.createVirtualDisplay(SCREENCAP_TAG, mEncAdjustedWidth, mEncAdjustedHeight, mDensity, VIRTUAL_DISPLAY_FLAGS, mImageReader.getSurface(), null, null);
                mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), null);
            } else {
                // The device details are only logged.
                String deviceBrand = MmpcUtils.getProductBrandTypeString();
                String deviceName = MmpcUtils.getProductBrandName();
                String cpuHardware = MmpcUtils.getCpuInfoHardware();

                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("device info, deviceBrand:");
                stringBuilder.append(deviceBrand);
                stringBuilder.append(", deviceName:");
                stringBuilder.append(deviceName);
                stringBuilder.append(", cpuHardware:");
                stringBuilder.append(cpuHardware);

                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());

                // Hardware encoders only; without a matching OMX component capture does not start.
                String omxEncoderName = searchOmxEncoderName();

                if(null == omxEncoderName) {
                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "can not found encoder!!!");
                    return -1;
                }

                MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", mEncAdjustedWidth, mEncAdjustedHeight);
                // Surface input: frames come in through createInputSurface, not through input
                // buffers.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                // kbps to bps, e.g. 5000 becomes 5,000,000.
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mStartBitRate*1000);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mMaxFrameRate);
                mediaFormat.setInteger(MediaFormat.KEY_CAPTURE_RATE, mMaxFrameRate);
                mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, mMaxFrameRate);
                // At 25 fps this is 1,000,000 / 25 = 40,000 µs, so the encoder repeats the last
                // frame whenever the surface gets no new frame for 40 ms and a still screen keeps
                // producing output.
                mediaFormat.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1000000 / mMaxFrameRate);
                // Priority 0 asks for realtime operation.
                mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);

                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, OMX_Video_ControlRateConstant);
                // Vendor key passed as a raw string; 7000 kbps becomes 7,000,000.
                mediaFormat.setInteger("max-bitrate", mMaxBitRate*1000);

                // Key frames every 3 s on a good network and every 5 s otherwise, or every 10 s
                // when network configuration is off.
                if(mEnableNetworkContextConfig) {
                    boolean payGoodToNetworkCondition = isGoodNetworkCondition(this.mNetworkInfo);
                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "isGoodNetworkCondition:" + payGoodToNetworkCondition);
                    if (payGoodToNetworkCondition) {
                        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
                    } else {
                        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
                    }
                } else {
                    mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
                }

                // A creation failure leaves codec null, which is handled just below.
                try {
                    codec = MediaCodec.createByCodecName(omxEncoderName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(null == codec) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("codec create failed!omxEncoderName:");
                    stringBuilder.append(omxEncoderName);
                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, stringBuilder.toString());
                    return -1;
                }

                stringBuilder = new StringBuilder();
                stringBuilder.append("MediaCodec name:");
                stringBuilder.append(codec.getName());
                stringBuilder.append(", configure format info:");
                stringBuilder.append(mediaFormat);

                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
                // configure must come before createInputSurface, and both before start.
                codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mSurfaceEncoder = codec.createInputSurface();

                // In INDIRECT mode the virtual display is created on the DrawTask thread instead,
                // targeting its SurfaceTexture.
                if (this.codecTypeUsed == CODEC_TYPE.DIRECT_MEDIACODEC) {
                    mVirtualDisplay = mediaProjection.createVirtualDisplay(SCREENCAP_TAG, mEncAdjustedWidth, mEncAdjustedHeight, mDensity, VIRTUAL_DISPLAY_FLAGS, mSurfaceEncoder, null, null);
                }
                codec.start();
                // Fetched after start; the array maps dequeued indices to buffers in the output
                // thread.
                codecOutputBuffers = codec.getOutputBuffers();

                // Reset before starting the thread, otherwise the flag left set by an earlier stop
                // would end the new loop at once.
                quitEncode = false;
                getCodecOutThread = new Thread(new getCodecOutThread());
                getCodecOutThread.start();

                if (this.codecTypeUsed == CODEC_TYPE.INDIRECT_MEDIACODEC) {
                    // Set before the thread starts so the frame listener and the draw loop see a
                    // running capture.
                    mIsRecording = true;
                    mScreenCaptureTask = new DrawTask(null, 0);
                    mScreenCaptureThread = new Thread(mScreenCaptureTask, "ScreenCaptureThread");
                    mScreenCaptureThread.start();
                }
            }

            // The callback only logs, so an external stop of the projection does not change
            // pwpProjectionState.
            mMediaProjectionStopCallback = new MediaProjectionStopCallback();
            mediaProjection.registerCallback(mMediaProjectionStopCallback, null);
            // Kept so setLandscapeCapture can hand it to the restart, which goes on with the kept
            // projection.
            mScreenCaptureIntent = intent;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("startCapAndEnc leave, w:");
        stringBuilder.append(mEncAdjustedWidth);
        stringBuilder.append(", h:");
        stringBuilder.append(mEncAdjustedHeight);
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
        return 0;
    }

    /**
     * Releases in a fixed order: image source and display first, then the projection unless it is
     * kept, then the output thread, then the draw thread, and only then the codec both threads
     * use.
     */
    private int stopCapAndEnc(boolean keepProjection) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "stopCapAndEnc");

        // Clearing the listener before close stops further image callbacks.
        if(codecTypeUsed == CODEC_TYPE.SOFTWARE_CODEC && null != mImageReader) {
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader.close();
            mImageReader = null;
        }

        if (null != mVirtualDisplay) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if(null != mediaProjection) {
            if (null != mMediaProjectionStopCallback) {
                mediaProjection.unregisterCallback(mMediaProjectionStopCallback);
            }
            // With true, as used by setLandscapeCapture, the static projection stays for the
            // restart; with false it is stopped and a new permission Intent is needed later.
            if (!keepProjection) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }

        // The output loop exits within about one 40 ms dequeue timeout; join waits for it so that
        // codec.stop below never runs while it still dequeues.
        quitEncode = true;

        try {
            if (null != getCodecOutThread) {
                getCodecOutThread.join();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing the flag under mSync and waking waiters lets the draw loop see it and call
        // releaseSelf; join then waits for that thread to end.
        synchronized (mSync) {
            mIsRecording = false;
            mSync.notifyAll();
        }

        if(null != mScreenCaptureThread) {
            try {
                mScreenCaptureThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mScreenCaptureThread = null;
        }

        if(null != mScreenCaptureTask) {
            mScreenCaptureTask.release();
            mScreenCaptureTask = null;
        }

        // Stopped only after both threads are finished with it.
        if(null != codec) {
            codec.stop();
            codec.release();
            codec = null;
        }

        // Clearing these makes the next session take its config data and image buffer size from
        // the new encoder and reader.
        csdBitsBuffer = null;
        frameData = null;
        mScreenCaptureIntent = null;
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "stopCapAndEnc leave");

        return 0;
    }

    /**
     * Only from PAUSED; pausing stopped the projection, so the caller must pass a fresh permission
     * Intent.
     */
    public int resumeScreenCapture(Intent intent) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "resumeScreenCapture enter");
        if (null == instance) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "instance is null");
            return -1;
        }

        if(pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_PAUSED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "current pwpProjectionState:" + pwpProjectionState + "will not resume!");
            return -1;
        }

        // On failure the capture is torn down again and the state stays PAUSED.
        if(0 != startCapAndEnc(intent)) {
            stopCapAndEnc(false);
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "startCapAndEnc failed, will not resume!");
            return -1;
        }

        pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_STARTED;

        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "resumeScreenCapture leave");
        return 0;
    }

    /**
     * Only from STARTED; the local capture and the projection are released, while the native
     * session is not stopped.
     */
    public int pauseScreenCapture() {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "pauseScreenCapture enter");
        if (null == instance) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "instance is null");
            return -1;
        }

        if(pwpProjectionState != PWPProjectionState.PWP_PROJECTION_STATE_STARTED) {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, "current pwpProjectionState:" + pwpProjectionState + "will not pause!");
            return -1;
        }

        stopCapAndEnc(false);
        pwpProjectionState = PWPProjectionState.PWP_PROJECTION_STATE_PAUSED;
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "pauseScreenCapture leave");

        return 0;
    }

    /**
     * Hands a raw RGBA frame from the software path to native.
     */
    private void onCapturedScreenFrame(byte[] bytes, int len, int width, int height, int pixFmt) {
        pwpClientNative.onCapturedScreenFrame(bytes, len, width, height, pixFmt);
    }

    /**
     * The frame rate is always stored and takes effect in the draw loop at once and in the encoder
     * format at the next start; the bitrate is applied live to a running codec in bps, e.g. 3000
     * becomes 3,000,000.
     */
    private void setRates(int bitRate, int frameRate) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setRates, bitRate:");
        stringBuilder.append(bitRate);
        stringBuilder.append(", frameRate:");
        stringBuilder.append(frameRate);
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_INFO, LOG_TAG_PWP, stringBuilder.toString());

        mMaxFrameRate = frameRate;
        if(null != codec) {
            try {
                if (Build.VERSION.SDK_INT >= 19) {
                    Bundle bitrateBundle = new Bundle();
                    bitrateBundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate * 1000);
                    codec.setParameters(bitrateBundle);
                }
            } catch (IllegalStateException e) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("setRates occur exception: ");
                stringBuilder.append(e);
                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, stringBuilder.toString());
            }
        }

        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "setRates leave");
    }

    /**
     * Requests a sync frame at most once per second: calls at t and t+500 ms produce one request,
     * and since the check is strictly greater, a call exactly 1000 ms later is ignored too.
     */
    private void requestIdrFrame() {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_WARNING, LOG_TAG_PWP, "mediacodec requestIdrFrame");

        if(null != codec) {
            try {
                long nowTime = System.currentTimeMillis();
                if (Build.VERSION.SDK_INT >= 19) {
                    if (null != codec && (nowTime - lastIdrFrameTimeMs) > requestIdrFrameIntervalMs) {
                        Bundle idrFrame = new Bundle();
                        idrFrame.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                        codec.setParameters(idrFrame);
                        lastIdrFrameTimeMs = nowTime;
                    }
                }
            } catch(IllegalStateException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("requestIdrFrame occur exception: ");
                stringBuilder.append(e);
                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_ERROR, LOG_TAG_PWP, stringBuilder.toString());
            }
        }

        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "requestIdrFrame leave");

    }

    /**
     *
     * @param peerRenderLayout
     * @return the result of the native call
     */
    public int changePeerRenderLayout(RenderLayout peerRenderLayout) {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "changePeerRenderLayout peerRenderLayout=" + peerRenderLayout);
        return pwpClientNative.changePeerRenderLayout(peerRenderLayout);
    }

    /**
     * Logs every codec in MediaCodecList and each MIME type it supports.
     */
    private void listComponentsName() {
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo mediaCodecinfo = MediaCodecList.getCodecInfoAt(i);
            if(null != mediaCodecinfo) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("OMX component[");
                stringBuilder.append(i);
                stringBuilder.append("], name: ");
                stringBuilder.append(mediaCodecinfo.getName());

                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
                String[] types = mediaCodecinfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {

                    stringBuilder = new StringBuilder();
                    stringBuilder.append("  component support type[");
                    stringBuilder.append(j);
                    stringBuilder.append("], type: ");
                    stringBuilder.append(types[j]);

                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
                }
            }
        }
    }

    /**
     * Returns the first encoder, in MediaCodecList order, that supports video/avc and whose name
     * starts with "OMX." but not "OMX.GOOGLE." (both compared in upper case); it returns null when
     * no component matches.
     */
    private String searchOmxEncoderName() {
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo mediaCodecinfo = MediaCodecList.getCodecInfoAt(i);
            if (mediaCodecinfo.isEncoder()) {
                String types[] = mediaCodecinfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equals("video/avc")) {
                        if(mediaCodecinfo.getName().toUpperCase().startsWith("OMX.")) {
                            if(!mediaCodecinfo.getName().toUpperCase().startsWith("OMX.GOOGLE.")) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("found OMX encoder component, name: ");
                                stringBuilder.append(mediaCodecinfo.getName());
                                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, stringBuilder.toString());
                                return mediaCodecinfo.getName();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Creates the log file only when mkdirs just created its parent directory; the result is true
     * in every case except an IOException.
     */
    private boolean isNativeLogFileExists() {
        boolean result = true;
        try {
            File destFile = new File(MmpcGlobal.MMPC_NATIVE_LOG_PATH);
            if (!destFile.exists()) {
                int index = MmpcGlobal.MMPC_NATIVE_LOG_PATH.lastIndexOf(File.separator);
                if(index >= 0) {
                    String parentPath = MmpcGlobal.MMPC_NATIVE_LOG_PATH.substring(0, index);
                    if(!TextUtils.isEmpty(parentPath)) {
                        File parentFile = new File(parentPath);
                        if (parentFile.mkdirs()) {
                            if(null != destFile) {
                                destFile.createNewFile();
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void LogPrint(LogLevel level, String tag, String description) {
        // debug and info messages are not printed
        if (level != LogLevel.LOG_LEVEL_DEBUG && level != LogLevel.LOG_LEVEL_INFO) {
            if (level == LogLevel.LOG_LEVEL_WARNING) {
                Log.w(tag, description);
            } else if (level == LogLevel.LOG_LEVEL_ERROR) {
                Log.e(tag, description);
            }
        }
    }

    /**
     * Each callback below passes the event to the listener from setPwpClientCallback and drops it
     * when none is set.
     */
    @Override
    public void onConnectFailed() {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onConnectFailed();
        }
    }

    @Override
    public void onAcceptProjection() {
        mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "onAcceptProjection, mPwpClientCallback:" + mPwpClientCallback);
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onAcceptProjection();
        }
    }

    @Override
    public void onRejectProjection() {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onRejectProjection();
        }
    }

    @Override
    public void onPeerBusy() {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onPeerBusy();
        }
    }

    @Override
    public void onServerStopProjection() {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onServerStopProjection();
        }
    }

    @Override
    public void onHeartbeatTimeout() {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onHeartbeatTimeout();
        }
    }

    @Override
    public void onServerDisconnect() {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onServerDisconnect();
        }
    }

    @Override
    public void onReconnectInfo(boolean reconnect, int reconnectTimes, int reconnectRet) {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onReconnectInfo(reconnect, reconnectTimes, reconnectRet);
        }
    }

    @Override
    public void onRecordInfo(String recordInfoJson) {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onRecordInfo(recordInfoJson);
        }
    }

    @Override
    public void onRemoteStop(String code) {
        if(null != mPwpClientCallback) {
            mPwpClientCallback.onRemoteStop(code);
        }
    }

    /**
     * Good only if the sender is on 5g with RSSI above -65 and the receiver is wired (any RSSI) or
     * on 5g above -65. Example: sender 5g at -60 with a wired receiver gives true; a sender at
     * exactly -65 gives false.
     */
    private boolean isGoodNetworkCondition(NetworkInfo networkInfo) {
        boolean ret = false;
        if(null != networkInfo) {
            boolean senderNetworkOk = ((networkInfo.senderNetworkType == NetworkType.NetworkType_5g) && (networkInfo.senderRssi > GOOD_RSSI_THRESHOD)) ? true:false;
            boolean receiverNetworkOk = ((networkInfo.receiverNetworkType == NetworkType.NetworkType_Wired) || (networkInfo.receiverNetworkType == NetworkType.NetworkType_5g && networkInfo.receiverRssi > GOOD_RSSI_THRESHOD)) ? true:false;
            if(senderNetworkOk && receiverNetworkOk) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Runs on its own thread with its own EGL context: onStart builds the source texture, the
     * encoder EGL surface and the virtual display, then queues mDrawTask, which keeps requeueing
     * itself until mIsRecording turns false.
     */
    final class DrawTask extends EglTask {
        private GLDrawer2D mDrawer;
        private int mTexId;
        private SurfaceTexture mSourceTexture;
        private Surface mSourceSurface;
        private final float[] mTexMatrix = new float[16];
        private EGLBase.IEglSurface mEncoderSurface;

        public DrawTask(final EGLBase.IContext sharedContext, final int flags) {
            super(sharedContext, flags);
        }

        @Override
        protected final void onStart() {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "DrawTask onStart");
            mDrawer = new GLDrawer2D(true);
            mTexId = mDrawer.initTex();
            mSourceTexture = new SurfaceTexture(mTexId);

            // Texture buffers match the virtual display size, so frames arrive unscaled.
            mSourceTexture.setDefaultBufferSize(mEncAdjustedWidth, mEncAdjustedHeight);
            mSourceSurface = new Surface(mSourceTexture);
            mSourceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener, null);

            // Needs mSurfaceEncoder, which startCapAndEnc creates before this thread starts.
            mEncoderSurface = getEgl().createFromSurface(mSurfaceEncoder);

            // Stored in the outer field so stopCapAndEnc releases it like the displays of the
            // other modes.
            mVirtualDisplay = mediaProjection.createVirtualDisplay("Capturing Display", mEncAdjustedWidth, mEncAdjustedHeight, mDensity, VIRTUAL_DISPLAY_FLAGS, mSourceSurface, null, null);
            queueEvent(mDrawTask);
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "DrawTask onStart leave");
        }

        @Override
        protected final void onStop() {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "DrawTask onStop");
            if(null != mDrawer) {
                mDrawer.release();
                mDrawer = null;
            }

            if(null != mSourceSurface) {
                mSourceSurface.release();
                mSourceSurface = null;
            }

            if(null != mSourceTexture) {
                mSourceTexture.release();
                mSourceTexture = null;
            }

            if(mEncoderSurface != null) {
                mEncoderSurface.release();
                mEncoderSurface = null;
            }

            makeCurrent();
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "DrawTask onStop leave");
        }

        @Override
        protected final boolean onError(final Exception e) {
            return false;
        }

        @Override
        protected final Object processRequest(final int request, final int arg1, final int arg2, final Object obj) {
            return null;
        }

        /**
         * Set by the frame listener and cleared by the draw loop, both under mSync.
         */
        private boolean requestDraw = false;

        private final SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                // Frames arriving after recording stopped are not signalled.
                if (mIsRecording) {
                    synchronized (mSync) {
                        requestDraw = true;
                        mSync.notifyAll();
                    }
                }
            }
        };

        /**
         * Read from the outer context when the task is constructed, so init must already have set
         * that context.
         */
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        long lastFrameTimeMs = System.currentTimeMillis();
        private final Runnable mDrawTask = new Runnable() {
            @Override
            public void run() {
                // At 25 fps this is 1000 / 25 = 40 ms; recomputed on every pass so setRates takes
                // effect without a restart.
                final long intervals = (long) (1000.0f / mMaxFrameRate);
                synchronized (mSync) {
                    // Waits at most 5 ms for a new frame, then continues whether or not one came.
                    if (!requestDraw) {
                        try {
                            mSync.wait(5);
                        } catch (final InterruptedException e) {
                            // An interrupt ends the loop because the task is not requeued.
                            return;
                        }
                    }
                }

                if(true == mIsRecording) {
                    long nowMs = System.currentTimeMillis();
                    // A frame is drawn only if more than one interval has passed since the last
                    // draw and the screen is on; updateTexImage then latches the newest image, so
                    // frames in between are skipped.
                    if ((nowMs - lastFrameTimeMs) > intervals && powerManager != null && powerManager.isScreenOn()) {
                        mSourceTexture.updateTexImage();
                        mSourceTexture.getTransformMatrix(mTexMatrix);
                        // Draws into the encoder surface and swaps it to hand the frame to
                        // MediaCodec, then makes the task's own surface current again.
                        mEncoderSurface.makeCurrent();
                        mDrawer.draw(mTexId, mTexMatrix, 0);
                        mEncoderSurface.swap();
                        makeCurrent();
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        GLES20.glFlush();

                        lastFrameTimeMs = nowMs;
                    }
                    // Cleared even when nothing was drawn, and the task requeues itself, so the
                    // loop keeps polling for as long as recording lasts.
                    requestDraw = false;
                    queueEvent(this);
                } else {
                    // Recording has ended, so the task releases itself instead of requeueing.
                    releaseSelf();
                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "releaseSelf mIsRecording:" + mIsRecording);
                }
            }
        };
    }

    /**
     * Only logs; no capture state is changed when the projection stops.
     */
    class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "MediaProjectionStopCallback onStop called");
        }
    }

    /**
     * Drains encoder output until quitEncode is set; config buffers are stored, every other buffer
     * is assembled into frameBuffer (with the config in front for key frames) and passed to
     * native, except buffers with no readable NAL type.
     */
    class getCodecOutThread implements Runnable {
        @Override
        public void run() {
            MediaCodec.BufferInfo bufferInfo;
            int bufferIndex;
            ByteBuffer outputBuffer;

            while(quitEncode == false ) {
                bufferInfo = new MediaCodec.BufferInfo();
                bufferIndex = codec.dequeueOutputBuffer(bufferInfo, OUTPUT_TIMEOUT_US);

                if (bufferIndex >= 0) {
                    outputBuffer = codecOutputBuffers[bufferIndex];
                    int flags = bufferInfo.flags;
                    int offset = bufferInfo.offset;
                    int size = bufferInfo.size;

                    // Config buffers are kept in csdBitsBuffer and not sent on their own.
                    boolean isConfig = (flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
                    if (isConfig) {
                        // Reallocated only when missing or too small; the get below fills the
                        // whole array from the buffer.
                        if(null == csdBitsBuffer || size > csdBitsBuffer.length) {
                            csdBitsBuffer = new byte[size];
                        }
                        outputBuffer.get(csdBitsBuffer);
                        // Puts the position back after the read.
                        outputBuffer.rewind();
                    } else {
                        boolean isKeyFrameWorkAround = false;

                        // When the encoder sets flags, its KEY_FRAME flag decides; with flags 0
                        // the NAL header is read instead. Example: header 0x65 has type 5 and ref
                        // level 3, so it counts as a key frame; 0x67 (SPS) counts too; 0x41 (type
                        // 1) does not.
                        if(flags > 0) {
                            isKeyFrameWorkAround =  (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME;
                        } else {
                            byte subType = getNALUPayloadType(outputBuffer, size);
                            // Buffers whose NAL type cannot be read are released and never sent.
                            if(0 == subType) {
                                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "invalid nal type!!");
                                codec.releaseOutputBuffer(bufferIndex, false);
                                continue;
                            }
                            byte naltype = (byte)(subType & 0x1F);
                            byte naluLevel = (byte)((subType & 0x60) >> 5);
                            isKeyFrameWorkAround = (naltype == NALU_TYPE_IDR && naluLevel > 0) || (naltype == NALU_TYPE_SEI || naltype == NALU_TYPE_SPS || naltype == NALU_TYPE_PPS) ;
                        }

                        // Writing starts at 0; since frameBuffer is never flipped its limit stays
                        // at capacity.
                        frameBuffer.rewind();

                        // Example: a 40,000-byte key frame with 30 bytes of config data gives
                        // frameSize 40,030.
                        frameSize = size;
                        if (isKeyFrameWorkAround && null != csdBitsBuffer) {
                            // key frames are sent with the codec config data in front
                            frameSize += csdBitsBuffer.length;
                            frameBuffer.put(csdBitsBuffer);
                        }
                        frameBuffer.put(outputBuffer);

                        // Each window longer than 1000 ms stores its frame count in curFps and
                        // resets both sums; the log every 10 s shows curFps and the bytes counted
                        // since the current window began.
                        frameSum++;
                        encBytesSum += frameSize;

                        long nowTime = System.currentTimeMillis();
                        if (lastFpsTime == 0) {
                            lastFpsTime = nowTime;
                        }
                        if ((nowTime - lastFpsTime) > 1000) {
                            curFps = frameSum;
                            lastFpsTime = nowTime;
                            frameSum = 0;
                            encBytesSum = 0;
                        }
                        if ((nowTime - lastPrintFpsTime) > FPS_PRINT_TIME_MS) {
                            mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "enc output fps:" + curFps + ", br:" + encBytesSum);
                            lastPrintFpsTime = nowTime;
                        }

                        if(null != mFOS) {
                            try {
                                // The position after the puts equals frameSize; a cleared
                                // duplicate reads those bytes from offset 0 without moving
                                // frameBuffer.
                                int datalen = frameBuffer.position();
                                byte[] content = new byte[datalen];
                                ((ByteBuffer)frameBuffer.duplicate().clear()).get(content);
                                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "dump frame len:" + datalen + ", key:" + isKeyFrameWorkAround);
                                mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "dump frame bytes:" + content[0] + "|" + content[1] + "|" + content[2] + "|" + content[3] + "|" + content[4]);
                                mFOS.write(content, 0, content.length);
                                mFOS.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // frameBuffer's position is left at the end of the data; frameSize gives
                        // the length.
                        pwpClientNative.onCapturedScreenEncodedFrame(frameBuffer, frameSize, isKeyFrameWorkAround);
                    }

                    // Released without rendering, since output goes to native rather than to a
                    // surface.
                    codec.releaseOutputBuffer(bufferIndex, false);
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec.getOutputBuffers();
                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "get codec INFO_OUTPUT_BUFFERS_CHANGED: ");
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                    MediaFormat format = codec.getOutputFormat();
                    mLogcallback.LogPrint(LogLevel.LOG_LEVEL_DEBUG, LOG_TAG_PWP, "codec.getOutputFormat() media format = " + format);
                }
            }
        }

        /**
         * Returns the header byte of the first NAL unit that is not an AUD, searching for the 00
         * 00 01 pattern with absolute reads so the buffer position is unchanged. Example: 00 00 00
         * 01 09 F0 00 00 00 01 65 matches at 1, finds the AUD header 0x09 at 4, searches on from
         * 4, matches at 7 and returns 0x65. Buffers of 4 bytes or less, buffers without a start
         * code and buffers holding only AUDs give 0.
         */
        public byte getNALUPayloadType(ByteBuffer buf, int len) {
            int i =0, foundNalSize = 0;
            byte naltype = 0;

            // too short to hold a start code and a NAL header
            if(len <= 4) {
                return 0;
            }

            for (i = 0; (i + 2) < len; i++) {
                if (buf.get(i) == 0x0 && buf.get(i + 1) == 0x0 && buf.get(i + 2) == 0x1) {
                    break;
                }
            }

            if ((i + 3) < len) {
                foundNalSize = i + 3;
                naltype = buf.get(foundNalSize);
            } else {
                return naltype;
            }

            int subType = naltype & 0x1F;
            // skip access unit delimiters; none found after the first one yields 0
            if (subType == NALU_TYPE_AUD) {
                // Set to 0 first so that an AUD with no NAL unit after it yields 0 and the frame
                // is skipped.
                naltype = 0;
            }
            while (subType == NALU_TYPE_AUD) {
                // The next search starts at the header byte just read.
                i = foundNalSize;
                while ((i + 2) < len) {
                    if (buf.get(i) == 0x0 && buf.get(i + 1) == 0x0 && buf.get(i + 2) == 0x1) {
                        break;
                    }
                    i++;
                }

                if ((i + 3) < len) {
                    foundNalSize = i + 3;
                    naltype = buf.get(foundNalSize);
                    subType = naltype & 0x1F;
                } else {
                    break;
                }
            }
            return naltype;
        }
    }

    /**
     * Copies plane 0 of each newest image into frameData and reports a width widened by the row
     * padding. Example: width 592 with pixel stride 4 and row stride 2432 gives padding 2432 -
     * 2368 = 64 bytes, so width becomes 592 + 16 = 608.
     */
    class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            synchronized (this) {
                Image image = null;
                try {
                    // acquireLatestImage drops any older queued image, so a slow consumer sees
                    // only the newest frame.
                    image = reader.acquireLatestImage();
                    if (image != null) {
                        final Image.Plane[] planes = image.getPlanes();
                        final ByteBuffer buffer = planes[0].getBuffer();
                        // Sized from the first image; the get below fills the whole array from
                        // each later buffer.
                        if(null == frameData) {
                            frameData = new byte[buffer.remaining()];
                        }
                        buffer.get(frameData);
                        // rowStride might be larger than width*bytesPerPixel,
                        // so the padded width is reported.
                        int rowPadding = 0;
                        int bytesPerPixel = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        int width = mEncAdjustedWidth;
                        int height = mEncAdjustedHeight;
                        rowPadding = rowStride - bytesPerPixel * width;
                        width += rowPadding / bytesPerPixel;

                        onCapturedScreenFrame(frameData, frameData.length, width, height, IMAGE_FORMAT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing returns the image to the reader, whose two slots would otherwise run
                    // out and stall capture.
                    if (image != null) {
                        image.close();
                    }
                }
            }
        }
    }
}
