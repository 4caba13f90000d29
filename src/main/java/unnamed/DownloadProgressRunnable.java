/*
 * Runnable posted to the main thread that passes a fixed percentage to the download task's
 * listener with a null first argument, and skips the call when no listener is set.
 */
package unnamed;

import com.pnf.dex2jar7;

final class DownloadProgressRunnable implements Runnable {
    final DocDownloadTask task;
    final int percentage;

    DownloadProgressRunnable(DocDownloadTask task, int percentage) {
        this.task = task;
        this.percentage = percentage;
    }

    @Override
    public final void run() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (task.listener != null) {
            task.listener.onProgress(null, percentage);
        }

    }
}
