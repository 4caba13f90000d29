/*
 * Handles the finished response of a document download and reports the outcome through the
 * DocDownloadTask's listener. A valid 2xx body is written to a temporary file in the user's sign
 * directory and compared by MD5 with any earlier copy. The temporary file is then either discarded
 * in favor of an identical copy or renamed over the old one. Every failure path goes through
 * notifyError, which cancels the request and the timeout, and every success path calls task.cancel
 * before postData so the pending timeout cannot report an error later.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar7;

import java.io.File;

public final class DownloadResponseReceiver implements ResponseReceiver {
    final DocDownloadTask task;
    final boolean limitWhenNotWifi;
    final String url;
    final String extension;

    public DownloadResponseReceiver(DocDownloadTask task, boolean limitWhenNotWifi, String url, String extension) {
        this.task = task;
        this.limitWhenNotWifi = limitWhenNotWifi;
        this.url = url;
        this.extension = extension;
    }

    @Override
    public final void onRequestStarted(Request request) {

    }

    @Override
    public final void onRequestFinsh(Request request, Response response) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (response == null) {
            DocSignLogger.log("DocDownloader", "response is null");
            task.notifyError("", "response is null");
            return;
        }

        if (!response.isSuccess()) {
            String description = response.getErrorDescription();
            DocSignLogger.log("DocDownloader", AppStringUtils.concat("response result: false, desc: ", description));
            task.notifyError("", description);
        } else {
            int statusCode = response.getStatusCode();
            // Any status outside 200 to 299 is an error, so 304 and 404 both end here.
            if (statusCode < 200 || statusCode >= 300) {
                task.notifyError("", CommonUtils.getAppendString("download failed, statusCode: ", statusCode));
                return;
            }

            // 超过 10M，非 wifi 下不下载
            if (limitWhenNotWifi && !AppUtils.isWifi(null) && response.dataLength() > 10485760L) {
                // This line is reached only when limitWhenNotWifi is set, the device is off Wi-Fi
                // and the body is longer than 10485760 bytes; code 100 marks this refusal apart
                // from the other errors, which use an empty code.
                DocSignLogger.log("DocDownloader", "file size exceed limit when not wifi");
                task.notifyError("100", "file size exceed limit");
                return;
            }

            File userSignDir = DocSignUtils.getUserSignDir();
            // The target is the URL's hash plus the extension, so with extension pdf it becomes
            // <userDir>/<hash>.pdf and the temporary copy becomes <hash>.pdf.tmp.
            String fileName = AppStringUtils.concat(userSignDir == null ? null : userSignDir.getAbsolutePath(), File.separator, HashUtils.hash(url), ".", extension);

            File targetFile = new File(fileName);
            String targetPath = fileName;
            fileName = AppStringUtils.concat(targetPath, ".tmp");

            File tmpFile = new File(fileName);
            // A temporary file left over from an earlier attempt is removed before writing.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            // 保存到临时文件
            boolean saved = DocSignUtils.saveFile(response.getResponseBody(), fileName);
            if (!saved) {
                DocSignLogger.log("DocDownloader", "saveFile failed");
                tmpFile.delete();
                task.notifyError("", "save failed");
                return;
            } else {
                boolean targetExist = targetFile.exists();
                String targetMD5;
                String tmpMD5;
                if (targetExist) {
                    // 比较新旧文件
                    targetMD5 = DocSignUtils.getFileMd5(targetFile);
                    tmpMD5 = DocSignUtils.getFileMd5(tmpFile);
                    // Identical content keeps the existing file and delivers its path; an empty or
                    // failed target digest never matches, so the old file is deleted and replaced.
                    if (!TextUtils.isEmpty(targetMD5) && targetMD5.equals(tmpMD5)) {
                        tmpFile.delete();
                        task.cancel();
                        DocSignUtils.postData(targetPath, task.listener);
                        return;
                    }

                    targetFile.delete();
                }

                // 重命名临时文件
                if (!tmpFile.renameTo(new File(fileName = targetPath))) {
                    DocSignLogger.log("DocDownloader", "rename failed");
                    task.notifyError("", "rename failed");
                    return;
                } else {
                    task.cancel();
                    DocSignUtils.postData(fileName, task.listener);
                }

            }
        }
    }

    @Override
    public final void onProgressChange(Request request, long count, long total) {
        // Nothing is reported until count exceeds 1048576; on the main thread the value goes
        // straight to the listener, and from other threads it is posted through
        // DownloadProgressRunnable.
        if (count <= 1048576L) {
            return;
        }

        int progress = (int) (100 * total / count);
        DocDownloadTask progressTask = task;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (progressTask.listener != null) {
                progressTask.listener.onProgress(null, progress);
            }
        } else {
            MainHandler.getInstance().post(new DownloadProgressRunnable(progressTask, progress));
        }
    }
}
