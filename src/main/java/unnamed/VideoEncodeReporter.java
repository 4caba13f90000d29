/*
 * Sends video-encode outcomes to the statistics artifact under module "Video", point
 * "VideoEncode", and writes error and slow-encode lines to the log. The static block registers the
 * dimension and measure names once, when the class loads. Each report method fetches the artifact
 * again and returns silently when it is missing, when the path is empty, or in the free-encode
 * case when the info is null. Otherwise it fills the dimension and measure values and commits
 * them. The shorter overloads pass false for both hardEncode and downGrade.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class VideoEncodeReporter {
    static {
        // Registration happens only if the artifact exists when this class loads; commits made
        // later still use the same module and point names.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                // measure
                MeasureSet measureSet = MeasureSet.create();
                // "det" holds the elapsed encode time and "out_size" the output bytes; "size" and
                // "duration" come from the source info.
                measureSet.addMeasure("det");
                measureSet.addMeasure("size");
                measureSet.addMeasure("out_size");
                measureSet.addMeasure("duration");
                // dimensions
                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension("suffix");
                dimensionSet.addDimension("w_h");
                dimensionSet.addDimension("biz");
                dimensionSet.addDimension("error_code");
                dimensionSet.addDimension("error_msg");
                dimensionSet.addDimension("success");
                dimensionSet.addDimension("free_encode");
                dimensionSet.addDimension("free_encode_enable");
                dimensionSet.addDimension("free_encode_enable");
                dimensionSet.addDimension("encode_tools");
                dimensionSet.addDimension("hard_encode");
                dimensionSet.addDimension("down_grade");
                dimensionSet.addDimension("thread_priority");
                // Any failure here is swallowed, so class loading and later report calls still
                // proceed.
                statistics.register("Video", "VideoEncode", dimensionSet, measureSet);
            } catch (Throwable e) {
                // no op
            }
        }
    }

    /**
     * Read once at load, from the same config flags the encoder reads.
     */
    public static final boolean freeEncodeEnabled = TaopaiParams.getInstance().config.isFreeEncodeEnabled();
    public static final boolean threadPriorityEnabled = TaopaiParams.getInstance().config.isThreadPriorityEnabled();

    public static void reportEncodeSuccess(String filePath, String biz, long outSize, long timeDiff,
                                           VideoInfo videoInfo, String encodeTools) {
        // Reports hardEncode and downGrade as false.
        reportEncodeSuccess(filePath, biz, outSize, timeDiff, videoInfo, encodeTools, false, false);
    }


    public static void reportEncodeSuccess(String filePath, String biz, long outSize, long timeDiff,
                                           VideoInfo videoInfo, String encodeTools, boolean hardEncode, boolean downGrade) {
        // A negative elapsed time or an empty path drops the report entirely.
        if (!TextUtils.isEmpty(filePath) && timeDiff >= 0) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                String suffix = StorageUtils.getSuffix(filePath);
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("suffix", suffix);
                dimensionValueSet.setValue("biz", biz);
                dimensionValueSet.setValue("success", "true");
                dimensionValueSet.setValue("free_encode", "false");
                dimensionValueSet.setValue("free_encode_enable", String.valueOf(freeEncodeEnabled));
                dimensionValueSet.setValue("encode_tools", encodeTools);
                dimensionValueSet.setValue("hard_encode", String.valueOf(hardEncode));
                dimensionValueSet.setValue("down_grade", String.valueOf(downGrade));
                dimensionValueSet.setValue("thread_priority", String.valueOf(threadPriorityEnabled));
                // w_h is set only for positive dimensions, e.g. "1920x1080".
                if (videoInfo != null && videoInfo.width > 0 && videoInfo.height > 0) {
                    dimensionValueSet.setValue("w_h", videoInfo.width + "x" + videoInfo.height);
                }
                MeasureValueSet measureValueSet = MeasureValueSet.create();
                measureValueSet.setValue("det", timeDiff);
                measureValueSet.setValue("out_size", outSize);
                // Source size and duration are filled only when info exists; out_size and det are
                // always set.
                if (videoInfo != null) {
                    measureValueSet.setValue("size", videoInfo.size);
                    measureValueSet.setValue("duration", videoInfo.duration);
                }
                statistics.commit("Video", "VideoEncode", dimensionValueSet, measureValueSet);

                // Besides the committed statistics, this writes a log line tagged "[encode slow]"
                // when the elapsed time is large relative to the duration.
                if (!TextUtils.isEmpty(filePath) && timeDiff > 0 && videoInfo != null &&
                        videoInfo.duration > 0 && ((timeDiff / videoInfo.duration) * 1000) > 1) {
                    DoraemonLog.outLogError(
                            " VideoEncode",
                            StringUtils.getAppendString(" [encode slow], url:", filePath, " biz:", biz, " tools:", encodeTools, " size:",
                                    String.valueOf(videoInfo.size), " outSize:", String.valueOf(outSize), " duration:",
                                    String.valueOf(videoInfo.duration), " height:", String.valueOf(videoInfo.height),
                                    " width:", String.valueOf(videoInfo.width), ", take time:", String.valueOf(timeDiff)));
                }

            }
        }
    }

    public static void reportEncodeError(String filePath, String biz, String errorCode, String errorMsg, VideoInfo videoInfo, String encodeTools) {
        // Reports hardEncode and downGrade as false.
        reportEncodeError(filePath, biz, errorCode, errorMsg, videoInfo, encodeTools, false, false);
    }

    public static void reportEncodeError(String filePath, String biz, String errorCode, String errorMsg,
                                         VideoInfo videoInfo, String encodeTools, boolean hardEncode, boolean downGrade) {
        // Unlike the success path, this needs no timing, so any non-empty path is reported.
        if (!TextUtils.isEmpty(filePath)) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                String suffix = StorageUtils.getSuffix(filePath);
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("suffix", suffix);
                dimensionValueSet.setValue("biz", biz);
                dimensionValueSet.setValue("success", "false");
                dimensionValueSet.setValue("free_encode", "false");
                dimensionValueSet.setValue("free_encode_enable", String.valueOf(freeEncodeEnabled));
                dimensionValueSet.setValue("encode_tools", encodeTools);
                dimensionValueSet.setValue("down_grade", String.valueOf(downGrade));
                dimensionValueSet.setValue("hard_encode", String.valueOf(hardEncode));
                dimensionValueSet.setValue("thread_priority", String.valueOf(threadPriorityEnabled));

                // An empty error code or message leaves that dimension unset instead of storing an
                // empty value.
                if (!TextUtils.isEmpty(errorCode)) {
                    dimensionValueSet.setValue("error_code", errorCode);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    dimensionValueSet.setValue("error_msg", errorMsg);
                }
                if (videoInfo != null && videoInfo.width > 0 && videoInfo.height > 0) {
                    dimensionValueSet.setValue("w_h", videoInfo.width + "x" + videoInfo.height);
                }
                // The error report carries no det or out_size measures.
                MeasureValueSet measureValueSet = MeasureValueSet.create();
                if (videoInfo != null) {
                    measureValueSet.setValue("size", videoInfo.size);
                    measureValueSet.setValue("duration", videoInfo.duration);
                }
                statistics.commit("Video", "VideoEncode", dimensionValueSet, measureValueSet);

                if (!TextUtils.isEmpty(filePath)) {
                    // With video info, the log line adds size, duration and dimensions; without
                    // it, only the path, biz, tools and error fields.
                    if (videoInfo != null) {
                        DoraemonLog.outLogError(
                                " VideoEncode",
                                StringUtils.getAppendString(" [encode error], url:", filePath, " biz:", biz, " tools:", encodeTools, " size:",
                                        String.valueOf(videoInfo.size), " outSize:",  " duration:",
                                        String.valueOf(videoInfo.duration), " height:", String.valueOf(videoInfo.height),
                                        " width:", String.valueOf(videoInfo.width), " errCode:", errorCode, " errMsg:", errorMsg));
                    } else {
                        DoraemonLog.outLogError(
                                " VideoEncode",
                                StringUtils.getAppendString(" [encode error], url:", filePath, " biz:", biz, " tools:", encodeTools, " errCode:", errorCode, " errMsg:", errorMsg));
                    }

                }

            }
        }
    }

    /**
     * The free-encode path reports only with both a path and video info, and sets neither
     * hard_encode nor down_grade.
     */
    public static void reportFreeEncodeSuccess(String url, String biz, VideoInfo videoInfo, String encodeTools) {
        if (!TextUtils.isEmpty(url) && videoInfo != null) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                String suffix = StorageUtils.getSuffix(url);
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("suffix", suffix);
                dimensionValueSet.setValue("biz", biz);
                dimensionValueSet.setValue("success", "true");
                dimensionValueSet.setValue("free_encode", "true");
                dimensionValueSet.setValue("free_encode_enable", String.valueOf(freeEncodeEnabled));
                dimensionValueSet.setValue("encode_tools", encodeTools);
                dimensionValueSet.setValue("thread_priority", String.valueOf(threadPriorityEnabled));
                if (videoInfo != null && videoInfo.width > 0 && videoInfo.height > 0) {
                    dimensionValueSet.setValue("w_h", videoInfo.width + "x" + videoInfo.height);
                }
                // No det or out_size measures are set, since no encoding took place.
                MeasureValueSet measureValueSet = MeasureValueSet.create();
                if (videoInfo != null) {
                    measureValueSet.setValue("size", videoInfo.size);
                    measureValueSet.setValue("duration", videoInfo.duration);
                }
                statistics.commit("Video", "VideoEncode", dimensionValueSet, measureValueSet);

            }
        }
    }
}
