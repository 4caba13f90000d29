package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.alibaba.android.dingtalk.live.rpc.model.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.taobao.taolive.sdk.component.ChatFrame;

import java.util.List;

/**
 * Holds the view and presenter contracts of the anchor screen. The view exposes its Activity, chat
 * frame and room host, and receives the start and stop results. The presenter creates, joins,
 * starts and stops the live, and is told of status changes through onLiveStatusChanged, with the
 * time given as a String.
 */
public final class LiveAnchorContract {

    /**
     * The role of View in the MVP architecture.
     */
    public interface AnchorView extends BaseView<AnchorPresenter> {
        /**
         * Get activity handle.
         *
         * @return activity instance.
         */
        Activity getActivity();

        /**
         * Shows the viewer count.
         *
         * @param count of audiences.
         */
        void showViewerCount(int count);

        /**
         * Shows a message from a string resource.
         *
         * @param stringRes indicates the content.
         * @param withColor with color or not.
         */
        void showMessageRes(@StringRes int stringRes, boolean withColor);

        /**
         * Shows the duration of the Live.
         *
         * @param duration of the live.
         */
        void showDuration(long duration);

        /**
         * Shows the result after Start Live request.
         *
         * @param result of RPC request.
         */
        void onStartLiveResult(StartLiveRspObject result);

        /**
         * Shows the result after Stop Live request.
         *
         * @param result of RPC request.
         */
        void onStopLiveResult(StopLiveRspObject result);

        /**
         * Shows the statistics of the live.
         *
         * @param statistics of the live.
         * @param liveUrl    url of the live.
         * @param shareLive  is share live or not.
         */
        void showStatistics(LiveStatisticsObject statistics, String liveUrl,
                            boolean shareLive);

        /**
         * Updates the title of the anchor view.
         *
         * @param title of live.
         */
        void showTitle(String title);

        /**
         * Shows a list of members.
         *
         * @param members   that you want to show.
         * @param isRefresh refresh or not.
         */
        void showMemberList(List<Long> members, boolean isRefresh);

        /**
         * Sets the enabled state of the link mic button.
         *
         * @param enabled or not.
         */
        void setLinkMicEnabled(boolean enabled);

        /**
         * Gets the chat frame.
         *
         * @return the chat frame.
         */
        ChatFrame getChatFrame();

        /**
         * Gets the host of the living room.
         *
         * @return host stub.
         */
        LivePushEngine getLiveRoomHost();

        /**
         * Hides the loading.
         */
        void dismissLoading();
    }

    /**
     * The role of the Presenter in the MVP architecture.
     */
    public interface AnchorPresenter extends BasePresenter {
        /** The anchor screen is about to show the live. */
        void onPrepare();

        /** The anchor screen let the live go. */
        void onRelease();

        /** Drops the subscriptions and listeners the presenter registered for the live. */
        void releaseResources();

        /**
         * Tells that view have been ready.
         */
        void onAnchorReady();

        /**
         * Creates the live.
         */
        void createLive(String cid, String liveTitle, SettingObject setting);

        /**
         * Joins the live.
         *
         * @param pushUrl to stream to.
         */
        void joinLive(String pushUrl);

        /**
         * Starts the live.
         */
        void startLive();

        void startLiveWithSetting(@Nullable SettingObject settingObject);

        /**
         * Gets cid.
         *
         * @return cid.
         */
        String getCid();

        /**
         * Gets live uuid.
         *
         * @return uuid.
         */
        String getLiveUuid();

        /**
         * Gets current sharing setting.
         *
         * @return ShareSetting.
         */
        SettingObject.ShareSetting getShareSetting();

        /**
         * Called when the live status changes.
         *
         * @param success        succeeded or not.
         * @param status         of the live.
         * @param time           of the change.
         * @param isSuperPicture is super picture or not.
         */
        void onLiveStatusChanged(boolean success, int status, String time, boolean isSuperPicture);

        /**
         * Stops live.
         */
        void stopLive();

        /**
         * Called with the reason why the live stops.
         *
         * @param reason why stop live.
         */
        void onStopReason(String reason);

        /**
         * When the share button clicked.
         */
        void onShareClicked();

        /**
         * To announce share recipient.
         *
         * @param recipientCid of recipient.
         */
        void onSharePicked(String recipientCid);
    }
}
