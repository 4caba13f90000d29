/*
 * Collects timing and event counts for one face-entry attempt in a single shared instance, then
 * sends them as one custom event. startRecording begins an attempt and increments the retry count.
 * countEvent tallies event keys and fixes the face-appear time on its first call after a clear.
 * recordUploadCost and recordRegisterDelay time the upload and the register step that follows it.
 * reportSuccess or reportFailure fill in the common fields and the whole cost, send eventParams,
 * then reset. Times come from elapsedRealtime and are reported in seconds as text with two
 * decimals.
 */
package unnamed;

import android.os.SystemClock;

import com.pnf.dex2jar8;

import java.util.HashMap;

public final class FaceRecordStats {

    private static FaceRecordStats sharedInstance = new FaceRecordStats();

    /**
     * Holds event counts as decimal strings next to the rf- timing fields, and is sent as-is with
     * each report.
     */
    public HashMap<String, String> eventParams = new HashMap<>();
    private double registerDelayCost;
    /**
     * Set when the upload finishes and read by recordRegisterDelay, so the register delay is
     * measured from the end of the upload.
     */
    private double registerMarkTime;
    public double faceAppearCost;
    public long startTime;
    public long uploadStartTime;
    public String userId;
    /**
     * Neither reset nor reportSuccess or reportFailure clears this, so it keeps counting
     * startRecording calls across reports.
     */
    public int retryCount = 0;

    public void reset() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        startTime = 0;
        uploadStartTime = 0;
        registerDelayCost = 0;
        faceAppearCost = 0;
        eventParams.clear();
    }

    public static FaceRecordStats getInstance() {
        return sharedInstance;
    }

    /**
     * 开始记录
     */
    public void startRecording() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        synchronized (this) {
            faceAppearCost = 0;
            startTime = SystemClock.elapsedRealtime();
            uploadStartTime = 0;
            eventParams.clear();
            retryCount += 1;
        }
    }

    /**
     * 记录图片上传消耗的时间
     */
    public synchronized void recordUploadCost() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        // uploadStartTime must already hold an elapsedRealtime value set by the caller.
        // startRecording and reset set it to 0, which would make the cost the time since boot.
        double uploadCost = (double) (SystemClock.elapsedRealtime() - uploadStartTime) / 1000.0;
        registerMarkTime = SystemClock.elapsedRealtime();
        // String.format uses the default locale, so in some locales the decimal separator is a
        // comma.
        eventParams.put("rf-upload-cost", String.format("%.2f", uploadCost));
    }

    /**
     * 统计事件次数，首次调用时记录人脸出现耗时
     *
     * @param event 事件key
     */
    public void countEvent(String event) {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        synchronized (this) {
            // A value of 0 marks the face-appear time as not yet measured, so only the first
            // countEvent after startRecording or reset records it.
            if (faceAppearCost == 0) {
                long now = SystemClock.elapsedRealtime();
                faceAppearCost = (double) (now - startTime) / 1000.0;
            }
            if (eventParams.containsKey(event)) {
                long count;
                try {
                    // A stored value that does not parse as a number starts over from 0, so the
                    // count becomes 1.
                    count = Long.parseLong(eventParams.get(event));
                } catch (Throwable th) {
                    count = 0;
                }

                count += 1;
                eventParams.put(event, count + "");

            } else {
                eventParams.put(event, "1");
            }
        }
    }

    /**
     * 记录注册服务调用时间
     */
    public void recordRegisterDelay() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        long now = SystemClock.elapsedRealtime();
        // For example, a mark at 12000 ms and a call at 13500 ms give 1.5 seconds, reported as
        // "1.50".
        registerDelayCost = (now - registerMarkTime) / 1000.0;
    }

    private void fillCommonFields() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        eventParams.put("rf-retry-count", retryCount + "");
        eventParams.put("rf-user", userId);
        eventParams.put("rf-register-delay-cost", String.format("%.2f", registerDelayCost));
        eventParams.put("rf-face-appear-cost", String.format("%.2f", faceAppearCost));

    }

    /**
     * 失败上报
     */
    public synchronized void reportFailure(String errorCode) {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        fillCommonFields();

        long now = SystemClock.elapsedRealtime();
        double wholeCost = (double) (now - startTime) / 1000.0;
        eventParams.put("rf-whole-cost", String.format("%.2f", wholeCost));

        CallbackProxyFactory.getInstance().customEvent("Page_SD_face_entry", errorCode, eventParams);

        // Clears the timers and eventParams for the next attempt, while retryCount and userId
        // carry over.
        reset();
    }

    /**
     * 成功上报
     */
    public synchronized void reportSuccess() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        fillCommonFields();

        long now = SystemClock.elapsedRealtime();
        double wholeCost = (double) (now - startTime) / 1000.0;
        eventParams.put("rf-whole-cost", String.format("%.2f", wholeCost));

        CallbackProxyFactory.getInstance().customEvent("Page_SD_face_entry", "rf-success", eventParams);

        reset();

    }
}
