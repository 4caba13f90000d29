/*
 * Track model carrying a conversation id, its conversation object and a user profile, alongside
 * the base track fields.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

public final class ConversationTrackModel extends TrackModel {
    public String conversationId;

    public DingtalkConversation conversation;

    public UserProfileObject userProfile;
}
