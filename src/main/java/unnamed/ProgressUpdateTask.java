/*
 * UI-thread task that reuses the loading dialog to show download progress as a percentage, so a
 * progress of 42 displays "42%".
 */
package unnamed;

import com.pnf.dex2jar4;

final class ProgressUpdateTask implements Runnable {
    final DownloadListener listener;
    final int progress;

    ProgressUpdateTask(DownloadListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        this.listener.activity.showLoadingDialog(AppStringUtils.concat(new String[]{String.valueOf(progress), "%"}));
    }
}
