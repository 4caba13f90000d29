package com.alibaba.android.dingtalkim.db;

import com.alibaba.android.dingtalkim.models.ChatRecommendObject;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/** Table of the users recommended to chat with: one row per user, in list order (sort). */
@DBTable(name = "tb_chat_recommend")
public class ChatRecommendEntry extends BaseTableEntry {

    @DBColumn(name = "uid", sort = 1, uniqueIndexName = "chat_recommend_uid:1")
    public long uid;
    @DBColumn(name = "nick", sort = 2)
    public String nick;
    @DBColumn(name = "avatar", sort = 3)
    public String avatar;
    @DBColumn(name = "reason", sort = 4)
    public String reason;
    @DBColumn(name = "sort", sort = 5)
    public int sort;

    /** The row of a recommendation; null for none. */
    public static ChatRecommendEntry toDBEntry(ChatRecommendObject object) {
        if (object == null) {
            return null;
        }
        ChatRecommendEntry entry = new ChatRecommendEntry();
        entry.uid = object.targetUid;
        entry.nick = object.targetNick;
        entry.avatar = object.targetAvatar;
        entry.reason = object.recommendReason;
        entry.sort = object.sort;
        return entry;
    }

    /** The recommendation of a row; null for none. */
    public static ChatRecommendObject fromDB(ChatRecommendEntry entry) {
        if (entry == null) {
            return null;
        }
        ChatRecommendObject object = new ChatRecommendObject();
        object.targetUid = entry.uid;
        object.targetNick = entry.nick;
        object.targetAvatar = entry.avatar;
        object.recommendReason = entry.reason;
        object.sort = entry.sort;
        return object;
    }

    /** Sets every column field back to its default, so the entry can take the next row. */
    public void reset() {
        uid = 0L;
        nick = null;
        avatar = null;
        reason = null;
        sort = 0;
    }
}
