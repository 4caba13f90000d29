/*
 * Three one-shot helpers, each built with the activity, link and conversation and run by start().
 * Opener sends the link as a link message and hands the link to its listener. PermissionChecker
 * fetches the linked entry and shows only a failure. Recaller drops the conversation's entry from
 * DentryCache.map. Opener and Recaller report a missing link or conversation through
 * ConversationResultDispatcher.dispatchError, while PermissionChecker just returns.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;

/** Sends space links to chats, checks the chat may open them, and takes them back. */
public final class SpaceLinkHelper {
    private SpaceLinkHelper() {
    }

    /** Sends a link message of the file or folder to the conversation; the listener hears the link. */
    public static final class Opener {
        final Activity activity;
        final SpaceLinkDo link;
        final Conversation conversation;
        final AsyncCallback<SpaceLinkDo> listener;

        public Opener(Activity activity, SpaceLinkDo link, Conversation conversation, AsyncCallback<SpaceLinkDo> listener) {
            this.activity = activity;
            this.link = link;
            this.conversation = conversation;
            this.listener = listener;
        }

        public void start() {
            if (link == null || conversation == null) {
                ConversationResultDispatcher.dispatchError("null param", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip), listener);
                return;
            }
            IMInterface.LinkMessageObject linkObject = new IMInterface.LinkMessageObject();
            // The card's address comes from LinkUrlBuilder, its title is the link's file name, and
            // its text is the space name.
            linkObject.url = LinkUrlBuilder.build(link);
            linkObject.title = SpaceDentryConverter.getLinkFileName(link);
            linkObject.text = link.spaceName;
            IMInterface.SendMessageObject message = new IMInterface.SendMessageObject();
            message.messageType = 3;
            message.messageData = linkObject;
            // The send gets no callback, so the listener hears the link once the send is handed
            // off, not on delivery.
            IMInterface.getInstance().sendMessageObject(conversation, message, null);
            if (listener != null) {
                listener.onDataReceived(link);
            }
        }
    }

    /** Checks the link's file can still be opened; when not, says the chat may not see it. */
    public static final class PermissionChecker {
        final Activity activity;
        final SpaceLinkDo link;
        final Conversation conversation;

        public PermissionChecker(Activity activity, SpaceLinkDo link, Conversation conversation) {
            this.activity = activity;
            this.link = link;
            this.conversation = conversation;
        }

        public void start() {
            if (link == null) {
                return;
            }
            // A successful fetch does nothing. Only a failure, such as no longer having access, is
            // shown.
            ConversationSpaceIdFetcher.getInstance().fetchDentry(link.spaceId, link.fileId, new AsyncCallback<DentryModel>() {
                @Override
                public void onDataReceived(DentryModel data) {
                }

                @Override
                public void onException(String code, String reason) {
                    // The error is shown only while the activity is alive, which avoids showing it
                    // over a finished screen.
                    if (AppUtils.isActivityAlive(activity)) {
                        AppUtils.showError(code, reason);
                    }
                }

                @Override
                public void onProgress(DentryModel data, int progress) {
                }
            });
        }
    }

    /** Takes a sent link back: the link's conversation forgets its space entry. */
    public static final class Recaller {
        final Activity activity;
        final SpaceLinkDo link;
        final Conversation conversation;
        /**
         * The listener is public and set after construction. If it is left null, start reports
         * nothing on success.
         */
        public AsyncCallback<Void> listener;

        public Recaller(Activity activity, SpaceLinkDo link, Conversation conversation) {
            this.activity = activity;
            this.link = link;
            this.conversation = conversation;
        }

        public void start() {
            if (link == null || conversation == null) {
                ConversationResultDispatcher.dispatchError("null param", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_param_tip), listener);
                return;
            }
            // Removal is keyed by the conversation id and touches only this local map. No back-end
            // call is made here.
            DentryCache.map.remove(conversation.conversationId());
            if (listener != null) {
                listener.onDataReceived(null);
            }
        }
    }
}
