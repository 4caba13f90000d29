/*
 * UI-thread task for a failed download: it shows the no-download toast, then closes the loading
 * dialog.
 */
package unnamed;

final class FailureTask implements Runnable {
    final DownloadListener listener;

    FailureTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AppUtils.showToast(R.string.dt_save_video_fail_no_download);
        this.listener.activity.dismissLoadingDialog();
    }
}
