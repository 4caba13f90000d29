/*
 * Collects timing and outcome data for one face detection session and reports it when the session
 * ends. startSession creates a StatRecord held by the singleton. The mark, set and count methods
 * then stamp milliseconds since the record was created and track the current step and the last
 * error; each does nothing when no session is live. finishSuccess or finishAuto sends the record
 * to a statistics flow, a click event and the log, then clears it. finishFailed only stores an
 * error for a later finishAuto to report.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.statistics.unify.UnityFlow;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public final class FaceStats {
     /**
      * Mutable state of one session. Every time field is an offset in milliseconds from startTime,
      * and an end mark left at 0 counts as not set.
      */
     public static final class StatRecord {
        boolean backCamera;
        boolean texture;
        boolean beauty;
        public boolean beautyLoaded;
        int previewWidth;
        int previewHeight;
        /**
         * Taken at construction from elapsedRealtime, which ignores wall-clock changes. It also
         * serves as the session's identity, which FaceStats.getCurrent compares with sessionStart.
         */
        final long startTime = SystemClock.elapsedRealtime();
        String pageName;
        int version;
        int mode;
        int errorCount;
        int requestCount;
        long totalStart;
        long totalEnd;
        long smileStart;
        long smileEnd;
        long takePhotoStart;
        long takePhotoEnd;
        long detectStart;
        long detectEnd;
        long ipcStart;
        long ipcEnd;
        public long prepareStart;
        long prepareEnd;
        public long ossStart;
        long ossEnd;
        public long rpcStart;
        long rpcEnd;
        public String step;
        String resultCode;
        String resultMsg;
        String errorCode;
        String errorMsg;
        String cameraError;

        StatRecord() {
        }

        /**
         * Milliseconds since this record was created; the marks store this value, so a smile
         * starting 1.2 s into the session stores 1200.
         */
        public final long elapsed() {
            return SystemClock.elapsedRealtime() - this.startTime;
        }

        /**
         * Success clears any stored error instead of keeping an older one, so a later success
         * after a failure erases that failure.
         */
        void setResult(boolean success, String code, String msg) {
            if (success) {
                this.errorCode = null;
                this.errorMsg = null;
                return;
            }
            this.errorCode = code;
            this.errorMsg = msg;
        }

        /**
         * Sends the record three ways in turn: a UnityFlow with the eight spans and two counters,
         * a click event with the raw marks under short keys, and a log line. Any failure in the
         * flow part is swallowed, so the click event and the log still go out.
         */
        void report() {
            // Read once so the flow and the click event carry the same VIP flag.
            boolean vipUser = FaceSwitches.isVipUser();
            try {
                UnityFlow flow = CallbackProxyFactory.getStatistics().createUnityFlow();
                flow.startStatistics("swork", this.version);
                flow.setSubType("oa_face_detect");
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_1, duration(this.smileStart, this.smileEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_2, duration(this.takePhotoStart, this.takePhotoEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_3, duration(this.detectStart, this.detectEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_4, duration(this.ipcStart, this.ipcEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_5, duration(this.prepareStart, this.prepareEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_6, duration(this.ossStart, this.ossEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_7, duration(this.rpcStart, this.rpcEnd));
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_8, this.errorCount);
                flow.setCustomMeasure(UnityFlow.ARGS.ARG_9, this.requestCount);
                flow.setCustomDimension(UnityFlow.ARGS.ARG_1, String.valueOf(this.pageName));
                flow.setCustomDimension(UnityFlow.ARGS.ARG_2, String.valueOf(this.mode));
                flow.setCustomDimension(UnityFlow.ARGS.ARG_3, String.valueOf(this.step));
                // Only a result other than success gets the step and error dimension; with step
                // "ipc" and errorCode "E1" it is "ipc.E1".
                if (!"success".equals(this.resultCode)) {
                    flow.setCustomDimension(UnityFlow.ARGS.ARG_4, String.valueOf(AppStringUtils.concat(new String[]{this.step, ".", this.errorCode})));
                }
                flow.setVipFlag(vipUser ? "Y" : "N");
                long duration = duration(this.totalStart, this.totalEnd);
                // A resultCode of "success" is set only by finishSuccess. finishAuto sets a step
                // error, a camera error or "cancel", and each of these is committed as a failure
                // with the total span.
                if ("success".equals(this.resultCode)) {
                    flow.commitSuccess(duration);
                } else {
                    flow.commitFailed(UnityFlow.ARGS.ARG_1, this.resultCode, this.resultMsg, duration);
                }
            } catch (Throwable th) {
            }
            // Raw start and end offsets are sent here, not spans; String.valueOf turns null fields
            // into the text "null".
            Map<String, String> params = new HashMap<>();
            params.put("vip", vipUser ? "Y" : "N");
            params.put("mode", String.valueOf(this.mode));
            params.put("v", String.valueOf(this.version));
            params.put("code", String.valueOf(this.resultCode));
            params.put("msg", String.valueOf(this.resultMsg));
            params.put("t1", String.valueOf(this.totalStart));
            params.put("t2", String.valueOf(this.totalEnd));
            params.put("s1", String.valueOf(this.smileStart));
            params.put("s2", String.valueOf(this.smileEnd));
            params.put("s3", String.valueOf(this.takePhotoStart));
            params.put("s4", String.valueOf(this.takePhotoEnd));
            params.put("s5", String.valueOf(this.detectStart));
            params.put("s6", String.valueOf(this.detectEnd));
            params.put("s7", String.valueOf(this.ipcStart));
            params.put("s8", String.valueOf(this.ipcEnd));
            params.put("s9", String.valueOf(this.prepareStart));
            params.put("s10", String.valueOf(this.prepareEnd));
            params.put("s11", String.valueOf(this.ossStart));
            params.put("s12", String.valueOf(this.ossEnd));
            params.put("s13", String.valueOf(this.rpcStart));
            params.put("s14", String.valueOf(this.rpcEnd));
            params.put("r1", String.valueOf(this.step));
            params.put("r2", String.valueOf(this.errorCount));
            params.put("r3", String.valueOf(this.requestCount));
            params.put("c1", this.backCamera ? "back" : "front");
            params.put("c2", this.texture ? "Y" : "N");
            params.put("c3", this.beauty ? "Y" : "N");
            params.put("c4", CommonUtils.getAppendString(this.previewWidth, "x", this.previewHeight));
            params.put("c5", this.beautyLoaded ? "Y" : "N");
            CallbackProxyFactory.getStatistics().ctrlClicked("Page_FaceBox", "oa_face_detect", params);
            String tag = "FaceStat";
            // 74 slots: 13 label and value pairs take 26, and 8 timed phases of six slots each
            // (label, start, "-", end, "=>", span) take 48.
            Object[] objArr = new Object[74];
            objArr[0] = "code=";
            objArr[1] = this.resultCode;
            objArr[2] = "; msg=";
            objArr[3] = this.resultMsg;
            objArr[4] = "; page=";
            objArr[5] = this.pageName;
            objArr[6] = "; step=";
            objArr[7] = this.step;
            objArr[8] = "; errCnt=";
            objArr[9] = Integer.valueOf(this.errorCount);
            objArr[10] = "; reqCnt=";
            objArr[11] = Integer.valueOf(this.requestCount);
            objArr[12] = "; vip=";
            objArr[13] = Boolean.valueOf(vipUser);
            objArr[14] = "; backCamera=";
            objArr[15] = Boolean.valueOf(this.backCamera);
            objArr[16] = "; texture=";
            objArr[17] = Boolean.valueOf(this.texture);
            objArr[18] = "; beauty=";
            objArr[19] = Boolean.valueOf(this.beauty);
            objArr[20] = "; beautyLoaded=";
            objArr[21] = Boolean.valueOf(this.beautyLoaded);
            objArr[22] = "; pw=";
            objArr[23] = Integer.valueOf(this.previewWidth);
            objArr[24] = "; ph=";
            objArr[25] = Integer.valueOf(this.previewHeight);
            objArr[26] = "; total=";
            objArr[27] = Long.valueOf(this.totalStart);
            objArr[28] = "-";
            objArr[29] = Long.valueOf(this.totalEnd);
            objArr[30] = "=>";
            objArr[31] = Long.valueOf(duration(this.totalStart, this.totalEnd));
            objArr[32] = "; smile=";
            objArr[33] = Long.valueOf(this.smileStart);
            objArr[34] = "-";
            objArr[35] = Long.valueOf(this.smileEnd);
            objArr[36] = "=>";
            objArr[37] = Long.valueOf(duration(this.smileStart, this.smileEnd));
            objArr[38] = "; takePhoto=";
            objArr[39] = Long.valueOf(this.takePhotoStart);
            objArr[40] = "-";
            objArr[41] = Long.valueOf(this.takePhotoEnd);
            objArr[42] = "=>";
            objArr[43] = Long.valueOf(duration(this.takePhotoStart, this.takePhotoEnd));
            objArr[44] = "; detect=";
            objArr[45] = Long.valueOf(this.detectStart);
            objArr[46] = "-";
            objArr[47] = Long.valueOf(this.detectEnd);
            objArr[48] = "=>";
            objArr[49] = Long.valueOf(duration(this.detectStart, this.detectEnd));
            objArr[50] = "; ipc=";
            objArr[51] = Long.valueOf(this.ipcStart);
            objArr[52] = "-";
            objArr[53] = Long.valueOf(this.ipcEnd);
            objArr[54] = "=>";
            objArr[55] = Long.valueOf(duration(this.ipcStart, this.ipcEnd));
            objArr[56] = "; prepare=";
            objArr[57] = Long.valueOf(this.prepareStart);
            objArr[58] = "-";
            objArr[59] = Long.valueOf(this.prepareEnd);
            objArr[60] = "=>";
            objArr[61] = Long.valueOf(duration(this.prepareStart, this.prepareEnd));
            objArr[62] = "; oss=";
            objArr[63] = Long.valueOf(this.ossStart);
            objArr[64] = "-";
            objArr[65] = Long.valueOf(this.ossEnd);
            objArr[66] = "=>";
            objArr[67] = Long.valueOf(duration(this.ossStart, this.ossEnd));
            objArr[68] = "; rpc=";
            objArr[69] = Long.valueOf(this.rpcStart);
            objArr[70] = "-";
            objArr[71] = Long.valueOf(this.rpcEnd);
            objArr[72] = "=>";
            objArr[73] = Long.valueOf(duration(this.rpcStart, this.rpcEnd));
            Logger4.log("FaceStat", tag, CommonUtils.getAppendString(objArr));
        }

        // an unset end mark yields zero instead of a negative span
        private static long duration(long start, long end) {
            // With start 1200 and end 3400 the span is 2200; a start left at 0 with an end set
            // returns the end offset itself.
            if (end != 0) {
                return end - start;
            }
            return 0;
        }
    }

    /**
     * One shared tracker; records are replaced, the instance never is.
     */
    private static FaceStats instance = new FaceStats();
    private StatRecord current;
    /**
     * Holds the startTime of the record in current; reset puts it back to 0 while clearing
     * current.
     */
    private long sessionStart;

    public static FaceStats getInstance() {
        return instance;
    }

    private FaceStats() {
    }

    /**
     * Returns the live record or null. A record counts only if its startTime matches the one
     * stored by the latest startSession. After reset both fields are cleared and null is returned,
     * so every mark called outside a session does nothing.
     */
    public StatRecord getCurrent() {
        StatRecord record = this.current;
        if (record == null || record.startTime != this.sessionStart) {
            return null;
        }
        return record;
    }

    private void reset() {
        this.current = null;
        this.sessionStart = 0;
    }

    /**
     * Replaces any earlier record without reporting it, so an unfinished session is dropped.
     * totalStart is read right after creation, so it is close to 0, and step starts at "prepare".
     */
    public final void startSession(String pageName, int mode) {
        StatRecord record = new StatRecord();
        record.pageName = pageName;
        record.version = 1;
        record.mode = mode;
        record.totalStart = record.elapsed();
        record.step = "prepare";
        this.current = record;
        this.sessionStart = record.startTime;
    }

    public final void markSmileStart() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.step = "smile";
            record.smileStart = record.elapsed();
        }
    }

    /**
     * Marks the smile phase as succeeded, clearing any error stored by an earlier step.
     */
    public final void markSmileEnd() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(true, null, null);
            record.smileEnd = record.elapsed();
        }
    }

    public final void markTakePhotoStart() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.step = "takePhoto";
            record.takePhotoStart = record.elapsed();
        }
    }

    public final void markTakePhotoEnd(boolean success, String code, String msg) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(success, code, msg);
            record.takePhotoEnd = record.elapsed();
        }
    }

    public final void markDetectStart() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.step = "detect";
            record.detectStart = record.elapsed();
        }
    }

    /**
     * Keeps only the first end mark of the session; later calls are ignored, so repeated
     * detections do not stretch the span.
     */
    public final void markDetectEnd() {
        StatRecord record = getCurrent();
        if (record != null && record.detectEnd == 0) {
            record.detectEnd = record.elapsed();
        }
    }

    /**
     * Each IPC start counts as one request, so three attempts report requestCount 3; the ipc marks
     * themselves hold only the latest attempt.
     */
    public final void markIpcStart() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.step = "ipc";
            record.ipcStart = record.elapsed();
            record.requestCount++;
        }
    }

    /**
     * End marks that carry a result overwrite the stored error: success clears it and failure
     * stores code and msg, so finishAuto reports the last outcome.
     */
    public final void markIpcEnd(boolean success, String code, String msg) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(success, code, msg);
            record.ipcEnd = record.elapsed();
        }
    }

    public final void markPrepareEnd(boolean success, String code, String msg) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(success, code, msg);
            record.prepareEnd = record.elapsed();
        }
    }

    public final void markOssEnd(boolean success, String code, String msg) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(success, code, msg);
            record.ossEnd = record.elapsed();
        }
    }

    public final void markRpcEnd(boolean success, String code, String msg) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(success, code, msg);
            record.rpcEnd = record.elapsed();
        }
    }

    public final void countError() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.errorCount++;
        }
    }

    /**
     * Kept apart from errorCode and used by finishAuto only when no step error is stored; a
     * failure with code "5" is stored as "camera_5".
     */
    public final void setCameraError(boolean success, String code) {
        StatRecord record = getCurrent();
        if (record != null) {
            if (success) {
                record.cameraError = null;
            } else {
                record.cameraError = AppStringUtils.concat(new String[]{"camera_", code});
            }
        }
    }

    public final void setBackCamera(boolean back) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.backCamera = back;
        }
    }

    public final void setTexture(boolean texture) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.texture = texture;
        }
    }

    public final void setBeauty(boolean beauty) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.beauty = beauty;
        }
    }

    public final void setPreviewSize(int width, int height) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.previewWidth = width;
            record.previewHeight = height;
        }
    }

    /**
     * Reports at once with resultCode "success", whatever error is stored, then clears the session
     * so later marks do nothing.
     */
    public final void finishSuccess() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.totalEnd = record.elapsed();
            record.resultCode = "success";
            record.resultMsg = "";
            record.report();
            reset();
        }
    }

    /**
     * Only records the error. Nothing is reported until finishAuto, and a later successful mark
     * would erase the error.
     */
    public final void finishFailed(String code, String msg) {
        StatRecord record = getCurrent();
        if (record != null) {
            record.setResult(false, code, msg);
        }
    }

    /**
     * Picks the result in this order: a stored step error; else "cancel" when no camera error was
     * set; else the camera error text. A session closed after a camera failure with code "5" and
     * no step error reports "camera_5".
     */
    public final void finishAuto() {
        StatRecord record = getCurrent();
        if (record != null) {
            record.totalEnd = record.elapsed();
            if (!TextUtils.isEmpty(record.errorCode)) {
                record.resultCode = record.errorCode;
                record.resultMsg = record.errorMsg;
            } else if (TextUtils.isEmpty(record.cameraError)) {
                record.resultCode = "cancel";
                record.resultMsg = "";
            } else {
                record.resultCode = record.cameraError;
                record.resultMsg = "";
            }
            record.report();
            reset();
        }
    }
}
