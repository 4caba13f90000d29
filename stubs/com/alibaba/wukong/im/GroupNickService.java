// Stand-in for the IM SDK's GroupNickService: members' nicknames in groups, kept in memory (none until set).
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupNickService {
    private final Map<String, String> mNicks = new HashMap<>();

    private static String key(String cid, long openId) {
        return cid + "/" + openId;
    }

    /** The nicknames of those of the users that have one in the group. */
    public void getGroupNick(String cid, List<Long> openIds, Callback<List<GroupNickObject>> callback) {
        List<GroupNickObject> list = new ArrayList<>();
        if (openIds != null) {
            for (Long id : openIds) {
                GroupNickObject nick = id == null ? null : getGroupNickSync(cid, id, false);
                if (nick != null) {
                    list.add(nick);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** The user's nickname in the group, or null. */
    public GroupNickObject getGroupNickSync(String cid, long openId, boolean fromCache) {
        String nick;
        synchronized (mNicks) {
            nick = mNicks.get(key(cid, openId));
        }
        return nick == null ? null : new GroupNickObject(openId, nick);
    }
}
