/*
 * Checks whether the caller may delete a live record, then asks the live server to delete it
 * through a callback made together with the activity. On success the record goes back to the
 * listener so the screen can refresh its lists; on failure the server's code and reason are shown.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Deletes a live record of a conversation: only its anchor or the group's owner may; once the
 * server has deleted it, the lists drop it.
 */
public final class ReplayOperator {
    /** What the replay screen shows for an operation. */
    public interface Listener {
        void showNoPermissionToast();

        void refreshLists(LiveInfoObject object);
    }

    private final Activity activity;
    private final Conversation conversation;
    private final Listener listener;

    public ReplayOperator(Activity activity, Conversation conversation, Listener listener) {
        this.activity = activity;
        this.conversation = conversation;
        this.listener = listener;
    }

    public void delete(final LiveInfoObject object) {
        if (object == null || conversation == null) {
            return;
        }
        // Either test is enough: a group owner or master may delete any record, and the current
        // user may delete a record whose anchor they are.
        boolean owner = IMInterface.getInstance().isGroupOwnerOrMaster(conversation)
                || object.anchorId == UserAccountManager.getInstance().getCurrentUid();
        if (!owner) {
            listener.showNoPermissionToast();
            return;
        }
        Callback<Void> callback = CallbackProxyFactory.create(new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                listener.refreshLists(object);
            }

            @Override
            public void onProgress(Void result, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showErrorToast(code, reason);
            }
        }, Callback.class, activity);
        // The record is named by the conversation id together with the live's uuid; nothing on the
        // screen changes until onSuccess arrives.
        LiveApi.getInstance().deleteLiveRecord(conversation.conversationId(), object.liveUuid, callback);
    }
}
