/*
 * Receives the result of switching file sync to space for one conversation. A negative result or
 * an exception puts the view's switch back to the opposite of checked. A positive result starts a
 * thread running UpdateConversationTask, which records the flag on the cached conversation.
 */
package unnamed;

import com.pnf.dex2jar4;

/**
 * 设置同步文件到网盘的回调
 */
final class SyncFilesCallback implements AsyncCallback<Boolean> {
    final ConversationSettingPresenterImpl presenter;
    final boolean checked;

    SyncFilesCallback(ConversationSettingPresenterImpl presenter, boolean checked) {
        this.presenter = presenter;
        this.checked = checked;
    }

    public final void onProgress(Boolean data, int progress) {
    }

    public final void onDataReceived(Boolean result) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Unless the result converts to true, with false passed as the default, the switch is
        // reverted and no cache write happens.
        if (!NumberUtils.toBoolean(result, false)) {
            presenter.view.showSyncFilesSwitch(!checked);
            return;
        }
        // On success the view is not touched, since the switch already shows checked; the cache
        // write runs on a new thread named "updateCoversation".
        AppUtils.createThread("updateCoversation").start(new UpdateConversationTask(this));
    }

    public final void onException(String errorCode, String errorMsg) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        presenter.view.showSyncFilesSwitch(!checked);
        AppUtils.showToast(errorMsg);
        Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("setSyncFilesToSpaceStatus failed : ", errorCode, "-", errorMsg));
    }
}
