/*
 * Receives the result of the batch folder-setting update that hideDrawer starts; success clears
 * the container's pendingFolderSelections, while failure only logs and leaves them queued for the
 * next hide.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class DrawerFolderSettingCallback implements Callback {
    final CalendarDrawerContainer container;

    DrawerFolderSettingCallback(CalendarDrawerContainer container2) {
        this.container = container2;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        CalendarLogger.log("[CalendarDrawContainer]updateFolderSettingsAsync success.");
        this.container.pendingFolderSelections.clear();
    }

    @Override
    public final void onException(String code, String reason) {
        CalendarLogger.log("[CalendarDrawContainer]updateFolderSettingsAsync onException code=", code, ", reason=", reason);
    }
}
