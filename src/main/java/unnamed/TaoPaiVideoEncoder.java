/*
 * Re-encodes a local video into a smaller file on a worker thread and reports the resulting path,
 * progress or error to an AsyncCallback. startEncode boots the media session once per process and
 * resolves an output path. It finishes at once when the output path equals the input, or when a
 * cached output of nearly the same duration already exists. Otherwise a worker thread picks a
 * scale factor, crf and quality scale from the source size, duration and config flags. It then
 * either returns the source unchanged or runs a DefaultMediaTranscoder into a "tmp_" sibling file,
 * which is renamed onto the output path. The reported result is whichever of source and output is
 * smaller. A hardware-encode failure restarts the whole pipeline once in software.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.taobao.media.MediaEncoder;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.media.DefaultMediaTranscoder;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.opengl.GraphicsDeviceFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaoPaiVideoEncoder implements VideoEncoder {

    /**
     * Config flags are read once, when the class loads, so later config changes do not reach this
     * class.
     */
    public static final boolean freeEncodeEnabled = TaopaiParams.getInstance().config.isFreeEncodeEnabled();
    public static final boolean hardEncodeEnabled = TaopaiParams.getInstance().config.isHardEncodeEnabled();
    public static final boolean threadPriorityEnabled = TaopaiParams.getInstance().config.isThreadPriorityEnabled();
    String inputPath, tmpPath, outputPath;
    AsyncCallback<String> listener;
    /**
     * The hardEncode default is replaced in the constructor; onEncodeError sets hardEncode false
     * and downGrade true when it falls back to software.
     */
    boolean sendOrigin = false, hardEncode = true, downGrade = false;
    /**
     * Zero means no override; setScaleFactor only stores values in (0, 1].
     */
    double scaleOverride;
    /**
     * Volatile so the double-checked lock in startEncode sees a bootstrap done by another thread.
     */
    private volatile static boolean sessionInitialized = false;
    /**
     * Milliseconds; a cached output counts as reusable when the source duration minus the cached
     * duration is below this value.
     */
    private static int maxDurationDiff = 50;

    public TaoPaiVideoEncoder(String url, AsyncCallback<String> callback, String biz) {
        this.inputPath = url;
        this.listener = callback;
        // Hardware encoding needs both the config flag and API level 21 or higher.
        this.hardEncode = hardEncodeEnabled && Build.VERSION.SDK_INT >= 21;
        this.biz = biz;
    }

    @Override
    public final void setScaleFactor(double factor) {
        // Out-of-range values leave the previous override in place: 1.5 or 0 is ignored, 0.75 is
        // kept.
        if (factor > 0 && factor <= 1.0) {
            scaleOverride = factor;
        }
    }

    @Override
    public final void start2(double scale, int quality) {
        // Runs the same pipeline as startEncode.
        startEncode();
    }

    /**
     * Returns 0 for an empty path or a file that does not exist.
     */
    private static long fileSize(String path) {
        long outSize = 0;
        if (!TextUtils.isEmpty(path)) {
            File outFile = new File(path);
            if (outFile.exists()) {
                outSize = outFile.length();
            }
        }
        return outSize;
    }

    /**
     * startTime is reset by every startEncode, so after a software retry the reported duration
     * covers only the retry.
     */
    long startTime, encodeEndTime, outSize;
    String biz;
    private EncodeController encodeController;
    VideoInfo videoInfo;
    /**
     * Assigned on the worker thread and read by cancel, which may run on another thread.
     */
    private volatile DefaultMediaTranscoder transcoder;

    /**
     * In software mode this is final: the listener gets the exception and the controller is
     * finished. In hardware mode it switches to software and reruns startEncode. The report is
     * sent after that rerun has started, so it carries hardEncode false and downGrade true.
     */
    void onEncodeError(String errorCode, String errorMsg, String tools) {

        // Restores the worker's priority before any callback runs.
        applyThreadPriority();

        if (!hardEncode) {
            if (listener != null) {
                listener.onException(errorCode, errorMsg);
            }
            if (encodeController != null) {
                encodeController.onFinish();
            }
        } else {
            // 硬编异常，尝试软编
            hardEncode = false;
            downGrade = true;
            startEncode();
        }

        // A reporting failure is only printed, so it cannot hide an outcome that has already been
        // delivered.
        try {
            VideoEncodeReporter.reportEncodeError(inputPath, biz, errorCode, errorMsg, videoInfo, tools, hardEncode, downGrade);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onEncodeSuccess(String output) {

        // Restores the worker thread's priority before the listener runs.
        applyThreadPriority();

        if (listener != null) {
            listener.onDataReceived(output);
        }
        if (encodeController != null) {
            encodeController.onFinish();
        }
    }

    @Override
    public final void startEncode() {

        startTime = System.currentTimeMillis();

        // Double-checked locking, so Sessions.bootstrap runs once even when several encoders start
        // together.
        if (!sessionInitialized) {
            synchronized (TaoPaiVideoEncoder.class) {
                if (!sessionInitialized) {
                    Sessions.bootstrap(Doraemon.getContext(), new Intent(), new Bundle());

                    sessionInitialized = true;
                }
            }
        }

        // In hardware mode an empty path fails twice: the first error switches to software and
        // reruns this method, and the second reaches listener.onException.
        if (TextUtils.isEmpty(inputPath)) {
            onEncodeError("404", "mInputUrl is null", "taoPai");
            return;
        }

        // May be null; every later use of the info checks for null or falls back to defaults.
        VideoInfo info = VideoUtils.getVideoInfo(inputPath);

        boolean shouldEncode = true;
        File file = new File(inputPath);
        if (!file.exists()) {
            onEncodeError("404", "file not found", "taoPai");
            // The cache and tmp checks below can still run, using whatever outputPath already
            // holds.
            shouldEncode = false;
        } else {
            // The config flag chooses which VideoUtils naming scheme gives the output path.
            if (TaopaiParams.getInstance().config.isOriginOutputPathEnabled()) {
                outputPath = VideoUtils.getEncodeOutputPath(file.getPath(), sendOrigin);
            } else {
                outputPath = VideoUtils.getOutputPathByName(file.getName(), file.getPath());
            }

        }

        if (!TextUtils.isEmpty(outputPath)) {
            // When the naming scheme maps the input onto itself, the source is reported as the
            // result without encoding.
            if (inputPath.equals(outputPath)) {
                onEncodeSuccess(outputPath);
                shouldEncode = false;
                return;
            }
            File tmpFile = new File(outputPath);
            File tmpParentDir = tmpFile.getParentFile();
            // The temp file sits in the same directory as the output, so /a/out.mp4 encodes into
            // /a/tmp_out.mp4 and the later renameTo stays in one directory.
            tmpPath = new File(tmpParentDir.getPath(), "tmp_" + tmpFile.getName()).getPath();
            // Removes any partial temp file from an earlier run, so the completion step never
            // renames stale data.
            VideoUtils.deleteFile(tmpPath);
            if (tmpFile.exists()) {
                VideoInfo cachedVideoInfo = VideoUtils.getVideoInfo(outputPath);
                // For example, a 10000 ms source and a 9970 ms cached output differ by 30 ms, so
                // the cache is used, and useSmallerFile still reports the smaller of the two
                // files.
                if(info != null && cachedVideoInfo != null && info.millisecondsDuration - cachedVideoInfo.millisecondsDuration < maxDurationDiff) {
                    useSmallerFile(inputPath, outputPath);
                    Logger4.info("TaoPaiVideoEncoder", "onEncodeComplete use cache", "im");
                    shouldEncode = false;
                }
            }
        }

        if (!shouldEncode) {
            return;
        }

        final VideoInfo finalInfo = info;
        // Everything from here on runs off the calling thread; the callbacks below may also run on
        // other threads.
        AppUtils.newThread("TaoPaiVideoEncoder", 1).start(new Runnable() {
            @Override
            public void run() {
                // Stores the thread id and its original priority in fields, so applyThreadPriority
                // can restore this thread's priority from whichever thread delivers the outcome.
                encodeThreadId = android.os.Process.myTid();
                originalThreadPriority = android.os.Process.getThreadPriority(encodeThreadId);
                if (threadPriorityEnabled) {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
                }

                // Deletes the old output so the completion step judges success only by this run's
                // renamed temp file.
                VideoUtils.deleteFile(outputPath);
                // 默认值
                double scaleFactor = 0.5f;

                try {

                    // When scale adjustment is disabled, the default of 0.5 is used unless
                    // scaleOverride is set.
                    if (TaopaiParams.getInstance().config.isScaleAdjustEnabled()) {
                        // 默认会瘦身
                        if (finalInfo == null) {
                            scaleFactor = 0.5f;
                        } else {
                            int width = finalInfo.width, height = finalInfo.height;
                            if (width > 0 && height > 0 && finalInfo.millisecondsDuration > 0) {
                                // The origin mode targets 1280x720 (or 720x1280) for up to 1
                                // minute and 960x540 over 2 minutes. Between 1 and 2 minutes it
                                // keeps 1280x720 but uses crf 29.
                                if (sendOrigin && TaopaiParams.getInstance().config.isOriginTranscodeEnabled()) {
                                    // A square video counts as landscape.
                                    boolean landscape = width >= height;
                                    crf = 27;
                                    qualityScale = 1.5f;
                                    if (landscape) {
                                        width = 1280;
                                        height = 720;
                                    } else {
                                        width = 720;
                                        height = 1280;
                                    }
                                    if (finalInfo.millisecondsDuration > 2 * 60 * 1000) {
                                        crf = 29;
                                        qualityScale = 1.2f;
                                        width = landscape ? 960 : 540;
                                        height = landscape ? 540 : 960;
                                    } else if (finalInfo.millisecondsDuration > 60 * 1000) {
                                        crf = 29;
                                        qualityScale = 1.2f;
                                    }
                                    // The quality scale ends up as 1.5 × 1.5 = 2.25 for short
                                    // clips and 1.2 × 1.5 = 1.8 for longer ones.
                                    qualityScale *= 1.5F;
                                    // Divides by the source dimensions, since width and height now
                                    // hold the target. A 1920x1080 source gives min(1280/1920,
                                    // 720/1080) ≈ 0.667.
                                    scaleFactor = Math.min((double) width / finalInfo.width, (double) height / finalInfo.height);
                                    scaleFactor = Math.min(scaleFactor, 1);
                                } else {
                                    // Fits the long side to maxPixels and the short side to
                                    // minPixels, whichever shrinks more.
                                    int maxPixels = 960;
                                    int minPixels = 540;
                                    if (TaopaiParams.getInstance().config.isHighQualityEnabled()) {
                                        crf = 27;
                                        qualityScale = 1.5f;
                                        // High-quality mode shrinks to the 640/368 box only past 2
                                        // minutes. Between 1 and 2 minutes it keeps 960/540 but
                                        // raises crf.
                                        if (finalInfo.millisecondsDuration > 2 * 60 * 1000) {
                                            maxPixels = 640;
                                            minPixels = 368;
                                        } else if (finalInfo.millisecondsDuration > 60 * 1000) {
                                            crf = 29;
                                            qualityScale = 1.35f;
                                        }
                                    } else {
                                        crf = 29;
                                        qualityScale = 1.2f;
                                        if (finalInfo.millisecondsDuration > 60 * 1000) {
                                            maxPixels = 640;
                                            minPixels = 368;
                                        }
                                    }
                                    // For 1920x1080 up to 1 minute: min(960/1920, 540/1080) = 0.5.
                                    // Over 1 minute in standard mode: min(640/1920 ≈ 0.333,
                                    // 368/1080 ≈ 0.341) ≈ 0.333.
                                    double longSideScale = (double) maxPixels / Math.max(width, height);
                                    double shortSideScale = (double) minPixels / Math.min(width, height);
                                    scaleFactor = Math.min(longSideScale, shortSideScale);
                                    // Capping at 1 means a video smaller than the box is never
                                    // upscaled.
                                    scaleFactor = Math.min(scaleFactor, 1);
                                }
                            } else {
                                scaleFactor = 0.5f;
                            }
                        }
                    }

                } catch (Exception e) {
                    // On an exception, scaleFactor, crf and qualityScale keep the values they held
                    // at that point.
                    Logger4.info("TaoPaiVideoEncoder",
                            AppStringUtils.concat(new String[]{"encode adjust failed, error=", e.getMessage()}), "im");
                }

                // The override wins over every computed factor, including the 0.5 default.
                if (scaleOverride != 0) {
                    scaleFactor = scaleOverride;
                }

                // Published for the success and error reports, which read this field instead of
                // the local info.
                videoInfo = finalInfo;


                boolean freeEncode = false;
                // When encoding can be skipped, the source path is the result and no transcoder is
                // created.
                if (VideoUtils.canSkipEncode(finalInfo, sendOrigin) && freeEncodeEnabled) {
                    onEncodeSuccess(inputPath);
                    MediaEncoder.unRegisterNativeListener();

                    VideoEncodeReporter.reportFreeEncodeSuccess(inputPath, biz, finalInfo, "taoPai");
                    freeEncode = true;
                }

                if (!freeEncode) {
                    dingtalkEncode(finalInfo, scaleFactor);
                }

            }

            private void dingtalkEncode(final VideoInfo finalInfo, final double scaleFactor) {
                // The second argument selects hardware (1) or software (0) encoding from the
                // current mode, so the software retry builds a software factory.
                DingTalkEncoderFactory dingTalkEncoderFactory = new DingTalkEncoderFactory(1, hardEncode ? 1 : 0);
                dingTalkEncoderFactory.setQualityScale(qualityScale);
                // The max rate is 6,000,000, or 9,000,000 in origin mode, e.g.
                // "crf=29:maxrate=6000000".
                dingTalkEncoderFactory.setX264EncoderOptions(String.format("crf=%d:maxrate=%d", Integer.valueOf(crf),
                        Integer.valueOf((int) ((sendOrigin ? 1.5F : 1.0F) * 6E06F))));
                transcoder = new DefaultMediaTranscoder(new GraphicsDeviceFactory()
                        .setConfigChooser(GraphicsDeviceFactory.getDefault2DConfigChooser()).newInstance(),
                        AppContextHolder.getInstance().getContext().getAssets(), new Handler(Looper.getMainLooper()),
                        dingTalkEncoderFactory, 0);
                transcoder.setInputPath(new File(inputPath));
                // Writes to the temp path; only the completion step moves the result onto
                // outputPath.
                transcoder.setOutputPath(new File(tmpPath));
                ProgressCallback onProgressCallback = new ProgressCallback() {
                    @Override
                    public void onProgress(Object target, int type, float progress) {
                        if (listener != null) {
                            try {
                                // The progress key is the input path's hash code, and the float
                                // progress is truncated to an int.
                                listener.onProgress(String.valueOf(inputPath.hashCode()), (int) progress);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                if (finalInfo != null) {
                    if (finalInfo.width > 0 && finalInfo.height > 0) {
                        // The scale 0.333 on 1920x1080 gives 639x359, which the even-rounding
                        // below turns into 640x360.
                        int width = (int) (finalInfo.width * scaleFactor);
                        int height = (int) (finalInfo.height * scaleFactor);
                        DefaultMediaTranscoder sizedTranscoder = transcoder;
                        // encoder needs even dimensions
                        if (width % 2 != 0) {
                            width++;
                        }
                        if (height % 2 != 0) {
                            height++;
                        }
                        sizedTranscoder.setVideoSize(width, height);
                    } else {
                        Logger4.info("TaoPaiVideoEncoder", "encodeVideoByTaoPai no set size", "im");
                    }
                    if (finalInfo.millisecondsDuration > 0) {
                        // Duration is converted from milliseconds to microseconds: 10000 ms
                        // becomes 10,000,000.
                        transcoder.setTimeRange(0L, finalInfo.millisecondsDuration * 1000L);
                    } else {
                        Logger4.info("TaoPaiVideoEncoder", "encodeVideoByTaoPai no set duration", "im");
                    }
                }
                DefaultMediaTranscoder.Callback callback = new DefaultMediaTranscoder.Callback() {
                    @Override
                    public void onComplete(final DefaultMediaTranscoder defaultMediaTranscoder) {
                        Logger4.info("TaoPaiVideoEncoder", "encodeVideoByTaoPai onComplete", "im");
                        // Completion work runs 100 ms later on a Timer thread; cancelling inside
                        // the task ends that thread after its one run.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                encodeEndTime = System.currentTimeMillis();
                                if (defaultMediaTranscoder != null) {
                                    defaultMediaTranscoder.close();
                                }
                                if (listener != null) {
                                    try {
                                        listener.onProgress(String.valueOf(inputPath.hashCode()), 1);
                                    } catch (Exception e) {
                                    }
                                }
                                File tmpFile = new File(tmpPath);
                                File file = new File(outputPath);
                                if (tmpFile.exists()) {
                                    // renameTo's result is not checked. Success is judged by
                                    // whether the output file exists afterwards.
                                    tmpFile.renameTo(file);
                                }
                                if (!file.exists()) {
                                    Logger4.info("TaoPaiVideoEncoder", "encodeVideoByTaoPai onComplete and no file", "im");
                                    // This error can still trigger the software retry when the run
                                    // was hardware-encoded.
                                    onEncodeError("404", "video encode error", "taoPai");
                                } else {
                                    useSmallerFile(inputPath, outputPath);
                                    if (file.exists()) {
                                        try {
                                            outSize = file.length();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Both times are set on this path, so the report goes out
                                    // unless the clock reads non-positive.
                                    if (encodeEndTime > 0 && startTime > 0) {
                                        VideoEncodeReporter.reportEncodeSuccess(inputPath, biz, outSize,
                                                encodeEndTime - startTime, videoInfo, "taoPai", hardEncode, downGrade);
                                    }
                                }
                            }
                        }, 100L);
                    }

                    @Override
                    public void onError(DefaultMediaTranscoder defaultMediaTranscoder, MediaPipelineException exception) {
                        if (defaultMediaTranscoder != null) {
                            defaultMediaTranscoder.close();
                        }
                        // Captured before onEncodeError flips the field, so the log and event
                        // record the mode that actually failed.
                        boolean hardEncode = TaoPaiVideoEncoder.this.hardEncode;
                        onEncodeError(String.valueOf(exception.getCode()), exception.getMessage(), "taoPai");
                        String stack = Log.getStackTraceString(exception);
                        Logger4.error("TaoPaiVideoEncoder",
                                AppStringUtils.concat("hardEncode:", String.valueOf(hardEncode), inputPath,
                                        " encodeVideoByTaoPai onError message:", stack), "im");
                        Map<String, String> map = new HashMap<>();
                        map.put("url", inputPath);
                        // Without video info, the custom event carries only the url.
                        if (finalInfo != null) {
                            map.put("size", String.valueOf(finalInfo.size));
                            map.put("height", String.valueOf(finalInfo.height));
                            map.put("width", String.valueOf(finalInfo.width));
                            map.put("hardEncode", String.valueOf(hardEncode));
                            map.put("duration", String.valueOf(finalInfo.duration));
                            map.put("stack", stack);
                        }
                        DoraemonUT.customEvent(null, "tao_pai_encode_error", map);
                    }
                };
                transcoder.setCallback(callback);
                transcoder.setProgressCallback(onProgressCallback);
                transcoder.start();
            }
        });
    }


    /**
     * Restores only after the worker has recorded real values in place of the MIN_VALUE sentinel,
     * and only when the priority flag is on; the thread id makes this work from any calling
     * thread.
     */
    private void applyThreadPriority() {
        if (encodeThreadId > Integer.MIN_VALUE && originalThreadPriority > Integer.MIN_VALUE && threadPriorityEnabled) {
            android.os.Process.setThreadPriority(encodeThreadId, originalThreadPriority);
        }
    }

    /**
     * Integer.MIN_VALUE marks "not recorded yet", so errors raised before the worker starts leave
     * priorities untouched.
     */
    int encodeThreadId = Integer.MIN_VALUE, originalThreadPriority = Integer.MIN_VALUE;

    /**
     * Reports the output unless it is larger than the original: a 12 MB output against a 10 MB
     * source reports the source, and equal sizes report the output.
     */
    private void useSmallerFile(String originPath, String tmpPath) {
        long size = fileSize(tmpPath);
        long originSize = fileSize(originPath);
        if (size > originSize) {
            Logger4.info("TaoPaiVideoEncoder", "encodeVideoByTaoPai onComplete and use origin file", "im");
            onEncodeSuccess(originPath);
        } else {
            onEncodeSuccess(tmpPath);
        }
    }

    @Override
    public final void setEncodeController(EncodeController encodeController2) {
        // Receives onFinish after every final success or error.
        encodeController = encodeController2;
    }

    @Override
    public final void setListener(AsyncCallback<String> dataCallback) {
        // Replaces the callback given to the constructor.
        listener = dataCallback;
    }

    @Override
    public final void setSendOrigin(boolean origin) {
        // Must be set before startEncode, because it affects the output path, the skip check and
        // the encode parameters.
        sendOrigin = origin;
    }

    /**
     * Overwritten by the worker's adjustment step and kept on the instance, so a software retry
     * starts from the last run's values.
     */
    float qualityScale = 1.2f;
    int crf = 29;

    @Override
    public final void cancel() {
        // Before the worker has created the transcoder this does nothing, and the encode still
        // runs.
        if (transcoder != null) {
            transcoder.cancel();
        }
    }


}
