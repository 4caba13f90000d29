/*
 * Handles download events for a video that is being saved. On completion it looks for the file in
 * the "video" cache directory and passes it to the gallery save. Each event posts a UI-thread task
 * that updates the loading dialog, closes it, or reports a failure.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.pnf.dex2jar4;

import java.io.File;

final class DownloadListener implements AsyncCallback {
    final LocalVideoHandler handler;
    final String fileName;
    final DingtalkBaseActivity activity;

    DownloadListener(LocalVideoHandler handler, String fileName, DingtalkBaseActivity activity) {
        this.handler = handler;
        this.fileName = fileName;
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The received data is ignored, and success depends only on whether the named file now
        // exists; a missing file just closes the dialog without a toast.
        File file = new File(StringChecks.getCacheDir("video").getPath(), this.fileName);
        if(file.exists()) {
            LocalVideoHandler.saveVideoToGallery(this.activity, file.getAbsolutePath());
        }

        CallbackUtils.runOnUiThread(new DismissLoadingTask(this));
    }

    @Override
    public final void onProgress(Object data, final int progress) {
        CallbackUtils.runOnUiThread(new ProgressUpdateTask(this, progress));
    }

    @Override
    public final void onException(String errCode, String errMsg) {
        CallbackUtils.runOnUiThread(new FailureTask(this));
    }
}
