/*
 * Moves a freshly recorded video and its cover picture from the recorder's temporary paths into a
 * VideoRecordTemp folder under the app's cache, then passes the copies to
 * CircleVideoPicker.compressVideo. A run ends with no compression and at most a log line in any of
 * these cases: a null result, no cache directory, a folder that cannot be created, an empty or
 * missing temp video, or a failed video copy.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar1;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VideoRecordTask implements Runnable {
    final CircleVideoPicker picker;
    final Intent intent;

    public VideoRecordTask(CircleVideoPicker picker, Intent intent) {
        this.picker = picker;
        this.intent = intent;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        VideoRecordResult videoRecordResult = IMInterface.getInstance().getVideoRecordResult(this.intent.getExtras());
        if (videoRecordResult == null) {
            Logger4.log("Circle", "CircleTag", "video record result is null");
            return;
        }
        // The external cache is used first, and the internal cache only when the external one is
        // unavailable.
        File cacheDir = this.picker.activity.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = this.picker.activity.getCacheDir();
        }
        if (cacheDir == null) {
            return;
        }
        String dirPath = DDStringBuilderProxy.getDDStringBuilder().append(cacheDir.getAbsolutePath()).append(File.separator).append("VideoRecordTemp").toString();
        File dir = new File(dirPath);
        // The exists check comes first because mkdirs returns false for a folder that already
        // exists; only a real failure to create it ends the run.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return;
            }
        }
        if (TextUtils.isEmpty(videoRecordResult.tempVideoPath)) {
            Logger4.log("Circle", "CircleTag", "videoRecordResult.tempVideoPath is empty");
            return;
        }
        File tempVideo = new File(videoRecordResult.tempVideoPath);
        if (tempVideo.exists()) {
            // The video is named from today's date and the file length, so a 2048-byte recording
            // becomes <date>_sight_2048.mp4. Two recordings of the same size on the same day get
            // the same name.
            String videoRecordUrl = DDStringBuilderProxy.getDDStringBuilder().append(dirPath).append(File.separator).append((tempVideo == null || !tempVideo.exists()) ? String.valueOf(System.currentTimeMillis()) : String.format("%s_sight_%s", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()), Long.valueOf(tempVideo.length()))).append(".mp4").toString();
            // The picture path is built even when no picture is copied, and its name comes from
            // the current time in milliseconds.
            String videoPicUrl = DDStringBuilderProxy.getDDStringBuilder().append(dirPath).append(File.separator).append(System.currentTimeMillis()).append(".jpg").toString();
            if (TextFileUtils.copyFile(videoRecordResult.tempVideoPath, videoRecordUrl)) {
                // The temp video is deleted only after a successful copy; if deletion fails, that
                // is only logged and the run goes on.
                if (!tempVideo.delete()) {
                    Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"tempVideo delete failed", videoRecordResult.tempVideoPath}));
                }
                // The picture is optional. When its path is empty, the file is missing or the copy
                // fails, compression still runs with videoPicUrl, a path this run did not write.
                if (!TextUtils.isEmpty(videoRecordResult.videoPicPath)) {
                    File videoPic = new File(videoRecordResult.videoPicPath);
                    if (videoPic.exists()) {
                        if (TextFileUtils.copyFile(videoRecordResult.videoPicPath, videoPicUrl)) {
                            if (!videoPic.delete()) {
                                Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"videoPic delete failed", videoRecordResult.tempVideoPath}));
                            }
                            // The return keeps the fallback call below from compressing a second
                            // time.
                            this.picker.compressVideo(videoRecordUrl, videoPicUrl);
                            return;
                        }
                    }
                }
                this.picker.compressVideo(videoRecordUrl, videoPicUrl);
                return;
            }
            Logger4.log("Circle", "CircleTag", "video record copy file failed");
            return;
        }
        Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"videoRecordResult.tempVideo is not exists, tempVideoPath=", videoRecordResult.tempVideoPath}));
    }
}
