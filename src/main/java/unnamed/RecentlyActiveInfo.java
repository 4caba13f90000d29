package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

/** Whether the peer of a single chat was recently active: status 1, read from the extension "recentlyActive". */
public final class RecentlyActiveInfo {
    public int status;

    public static RecentlyActiveInfo from(Conversation conversation) {
        String value = conversation == null ? null : conversation.extension("recentlyActive");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        RecentlyActiveInfo info = new RecentlyActiveInfo();
        info.status = NumberUtils.parseInt(value, 0);
        return info;
    }
}
