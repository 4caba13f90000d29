/*
 * Drives one-time guides and the recording indicator for a running conference view. A display mode
 * change shows the touch guide first, then, once it is dismissed, the page-slide guide, each gated
 * by its own preference flag. checkRecording reads the current session's members and shows the
 * recording state if any member is recording.
 */
package unnamed;

import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;

public final class TeleConfRunningPresenter extends ViewPresenter<TeleConfRunningContract.View> implements TeleConfRunningContract.Presenter {
    public final void onDisplayModeChanged(final DisplayModeManager.DisplayMode displayMode) {
        if (view == null) {
            return;
        }

        // The flag is cleared as soon as the guide is requested, not when it is dismissed, so an
        // undismissed guide is not requested again.
        if (PreferenceStore.getBoolean("k_mozi_show_touch_guide", true)) {
            Logger.log("tele_conf", "TeleConfRunningPresenter", "show touch guide");
            view.showTouchGuide(new TouchGuideCallback() {
                @Override
                public void onDismiss() {
                    maybeShowPageSlideGuide(displayMode);
                }
            });

            PreferenceStore.putBoolean("k_mozi_show_touch_guide", false);
        } else {
            maybeShowPageSlideGuide(displayMode);
        }
    }

    public final void checkRecording() {
        if (view == null) {
            return;
        }

        IConfSession confSession = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (confSession == null) {
            Logger.log("tele_conf", "TeleConfRunningPresenter", "confSession is null");
            return;
        }

        List<ConfMember> members = confSession.filterMembers(null);
        if (members == null) {
            return;
        }

        // One recording member is enough; the loop stops at the first.
        boolean recording = false;
        for (ConfMember member : members) {
            if (member != null && member.isRecording()) {
                recording = true;
                break;
            }
        }

        if (recording) {
            view.showRecordingState();
        } else {
            view.showIdleState();
        }
    }

    /**
     * For example, in Pager mode with the guide not yet shown and 5 members, the guide shows and
     * the flag is cleared; with 4 members it does not show and stays eligible for a later change.
     */
    private void maybeShowPageSlideGuide(DisplayModeManager.DisplayMode mode) {
        // 检测条件：1. 当前模式是Pager; 2. 翻页指导尚未显示过; 3. 人数大于4
        boolean shouldShow = false;
        if (mode == DisplayModeManager.DisplayMode.Pager
                && PreferenceStore.getBoolean("k_mozi_conf_pager_guide", true)) {
            IConfSession confSession = ConfEngine.EngineHolder.getInstance().getCurrentSession();
            if (confSession != null) {
                List<ConfMember> members = confSession.filterMembers(null);
                if (members != null && members.size() > 4) {
                    shouldShow = true;
                }
            }
        }

        if (shouldShow) {
            Logger.log("tele_conf", "TeleConfRunningPresenter", "show page slide guide");

            view.showPageSlideGuide();

            PreferenceStore.putBoolean("k_mozi_conf_pager_guide", false);
        }
    }

    public interface TouchGuideCallback {
        void onDismiss();
    }
}
