/*
 * Runnable posted to the UI thread that closes the loading dialog of the listener's activity once
 * a download has finished.
 */
package unnamed;

final class DismissLoadingTask implements Runnable {
    final DownloadListener listener;

    DismissLoadingTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.dismissLoadingDialog();
    }
}
