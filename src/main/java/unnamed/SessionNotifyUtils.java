package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.notify.util.SessionNotifyEnum;
import com.alibaba.android.dingtalkim.models.RemindIconModel;
import com.alibaba.wukong.im.Conversation;

/**
 * Which badge a conversation row shows: none while nothing is unread and notifications are on; a
 * count while its notifications are on; a red dot with the
 * mute mark while muted and unread; the mute mark alone while muted. A remind icon set in the
 * conversation's extension ("remindIcon", a media id) is shown as a birthday remind.
 */
public final class SessionNotifyUtils {
    static final String KEY_REMIND_ICON = "remindIcon";

    private SessionNotifyUtils() {
    }

    public static SessionNotifyEnum getNotifyType(Conversation conversation) {
        if (getRemindIcon(conversation) != null) {
            return SessionNotifyEnum.BIRTH_DAY;
        }
        if (conversation.isNotificationEnabled()) {
            return conversation.unreadMessageCount() > 0 ? SessionNotifyEnum.UNREAD_COUNT : SessionNotifyEnum.NONE;
        }
        return conversation.unreadMessageCount() > 0 ? SessionNotifyEnum.NOTICE_RED : SessionNotifyEnum.SILENCE;
    }

    public static RemindIconModel getRemindIcon(Conversation conversation) {
        String mediaId = conversation == null ? null : conversation.extension(KEY_REMIND_ICON);
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        RemindIconModel model = new RemindIconModel();
        model.mediaId = mediaId;
        return model;
    }
}
