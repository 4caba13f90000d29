/*
 * Binds a conversation history entry to a row with a title and an avatar. On click, the row either
 * closes the track screen or opens the conversation. The title prefers the live conversation's
 * title over the stored one. It goes through the IM display-name lookup when the biz id parses to
 * a positive conversation id. Conversation types 1 and 3 take their avatar from the stored user
 * profile's media id; type 2 uses the group avatar or a default group icon.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/**
 * 消息类历史记录的信息承载类
 *
 */
public final class TrackConversationViewHolder extends TrackViewHolder {
    /**
     * Found by id inside the row view given to the constructor.
     */
    private TextView titleView;
    private AvatarImageView avatarView;

    public TrackConversationViewHolder(Activity context, TrackRecyclerAdapter adapter, ViewGroup parentView) {
        super(context, adapter, parentView);
        // find view components
        this.titleView = (TextView) parentView.findViewById(R.id.tv_nick);
        this.avatarView = (AvatarImageView) parentView.findViewById(R.id.tv_avatar);
    }

    /**
     * Calls the base bind first so the row's click listener is installed; models that are not
     * ConversationTrackModel get only that listener.
     */
    @Override
    public final void bindModel(int index, TrackModel model) {
        // super bind
        super.bindModel(index, model);
        // cast data type
        if (model instanceof ConversationTrackModel) {
            final ConversationTrackModel trackModel = (ConversationTrackModel)model;
            // display name
            String title = null;
            // An empty live title falls back to the stored title.
            if (trackModel.conversation != null && !TextUtils.isEmpty(trackModel.conversation.title)) {
                title = trackModel.conversation.title;
            } else {
                title = trackModel.title;
            }
            // A result of 0 or less counts as no conversation id, and the raw title is shown.
            long conversationId = IMInterface.getInstance().parseConversationId(trackModel.bizId);
            String displayName = conversationId > 0L ? IMInterface.getInstance().getDisplayName(conversationId, title) : title;
            titleView.setText(displayName);
            // avatar
            AvatarImageView avatarView = this.avatarView;
            if (avatarView != null && trackModel != null) {
                DingtalkConversation conversation = trackModel.conversation;
                // Without a live conversation, only the stored title is passed, with no media id.
                if (conversation == null) {
                    avatarView.showAvatar(trackModel.title, null);
                } else {
                    // conversation.type
                    int conversation_type = conversation.mConversation.type();
                    // Types other than 1, 2 and 3 set no avatar in this bind.
                    if (conversation_type == 1 || conversation_type == 3) {
                        UserProfileObject userProfile = trackModel.userProfile;
                        if (userProfile != null && !TextUtils.isEmpty(userProfile.avatarMediaId)) {
                            // display avatar
                            String avatarMediaId = userProfile.avatarMediaId;
                            // The stored title is passed along with the media id.
                            avatarView.showAvatar(trackModel.title, avatarMediaId);
                        } else {
                            avatarView.showAvatar(trackModel.title, null);
                        }
                    } else if (conversation_type == 2) {
                        // group
                        String avatarMediaId = IMInterface.getInstance().getGroupAvatarMediaId(conversation.mConversation);
                        // An empty group media id falls back to the bundled group icon.
                        if (!TextUtils.isEmpty(avatarMediaId)) {
                            // display group avatar
                            avatarView.showAvatar(null, avatarMediaId);
                        } else {
                            // default group icon
                            avatarView.setImageResource(R.drawable.default_group_icon);
                        }
                    }
                }
            }
        }
    }

    /**
     * The base call runs first and replaces any pending click check with one for this model before
     * navigation starts.
     */
    @Override
    final void onItemClick(TrackModel model) {
        // super
        super.onItemClick(model);
        // ut: multitask_backgroud_chat_click
        CallbackProxyFactory.getAnalytics().ctrlClicked("multitask_backgroud_chat_click");
        // data type checking
        if (model instanceof ConversationTrackModel) {
            ConversationTrackModel conversationModel = (ConversationTrackModel) model;
            // Compared by identity: only the exact instance TrackManager holds as its last page
            // sends the finish broadcast instead of being reopened.
            if (conversationModel == TrackManager.getInstance().getLastTrackPage()) {
                TrackBroadcasts.sendFinishBroadcast(activity);
                TrackLogger.logMessage("track",
                        "TrackConversationViewHolder.onClick:onBackByClickLastPage");
            } else {
                String cid = conversationModel.bizId;
                // bizId serves as the conversation id; an empty one is logged and nothing opens.
                if (TextUtils.isEmpty(cid)) {
                    TrackLogger.logMessage("track",
                            "TrackConversationViewHolder.onClick:cid is null");
                } else {
                    TrackNavigator.openConversation(activity, cid, null);
                }
            }
        }
    }
}
