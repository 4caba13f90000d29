/*
 * Fetches a live's details by conversation id and live uuid, then opens the video player with the
 * returned play url, token and title. The activity is held until release() clears it, and both the
 * request guard and the success callback check it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/** Opens a replay of the conversation's lives: it asks the live server for the record's play url, then opens the video screen. */
public final class ReplayPresenter {
    private Activity activity;

    public ReplayPresenter(Activity activity) {
        this.activity = activity;
    }

    public void openReplay(Conversation conversation, final String liveUuid, long anchorUid) {
        if (activity == null || conversation == null || TextUtils.isEmpty(liveUuid)) {
            return;
        }
        final String cid = conversation.conversationId();
        Callback<LiveInfoObject> callback = CallbackProxyFactory.create(new Callback<LiveInfoObject>() {
            @Override
            public void onSuccess(LiveInfoObject info) {
                // The activity is checked again because release() may have cleared it while the
                // request was in flight; a missing play url shows the download tip instead of
                // opening the player.
                if (activity == null || info == null || TextUtils.isEmpty(info.playUrl)) {
                    AppUtils.showToast(R.string.dt_lv_replay_mobile_download_tip);
                    return;
                }
                LiveRouter.openVideo(activity, info.playUrl, info.token, liveUuid, cid, info.title, null);
            }

            @Override
            public void onProgress(LiveInfoObject info, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showErrorToast(code, reason);
            }
        }, Callback.class, activity);
        LiveApi.getLiveService().getLiveInfoById(cid, liveUuid, callback);
    }

    public void release() {
        activity = null;
    }
}
