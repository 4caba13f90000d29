// Stand-in for the IM SDK's BlacklistService: the users that the signed-in user blocks, kept in memory.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;

import java.util.HashSet;
import java.util.Set;

public class BlacklistService {
    private final Set<String> mBlocked = new HashSet<>();

    private static String key(long openId) {
        return AuthService.getInstance().getOpenId() + ":" + openId;
    }

    public void addToBlacklist(long openId, Callback<Void> callback) {
        synchronized (mBlocked) {
            mBlocked.add(key(openId));
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void removeFromBlacklist(long openId, Callback<Void> callback) {
        synchronized (mBlocked) {
            mBlocked.remove(key(openId));
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void getBlacklistStatus(long openId, Callback<Blacklist> callback) {
        if (callback == null) {
            return;
        }
        boolean blocking;
        synchronized (mBlocked) {
            blocking = mBlocked.contains(key(openId));
        }
        callback.onSuccess(new Blacklist(openId, blocking ? Blacklist.BlacklistStatus.BLACKLISTING : Blacklist.BlacklistStatus.NONE));
    }
}
