/*
 * Holds per-login IM state for the process: a lazily created singleton, the current open id, a
 * session cache and an in-memory set of user ids. init reads the open id from AuthService and,
 * only when it is non-zero, passes it to ImSession, opens the session cache and loads the user ids
 * on a background thread. Until loading finishes, containsUid returns false and addUid and
 * removeUid change nothing. reset clears the cache's memory layer and sets userIds back to null,
 * so a later loadUserIds reads the ids again.
 */
package com.alibaba.android.user.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.auth.AuthService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppUtils;
import unnamed.ImSession;
import unnamed.SessionCache;
import unnamed.UserIdStore;

/**
 * IM相关的环境参数
 */
public class IMContextEngine {

    static IMContextEngine instance;
    /**
     * Null means the ids are not loaded; every read and write of this field happens while holding
     * this object's lock.
     */
    private Set<Long> userIds;
    private long openId;
    private SessionCache sessionCache;

    public static synchronized IMContextEngine getInstance() {
        if (instance == null) {
            instance = new IMContextEngine(Doraemon.getContext());
        }
        return instance;
    }

    public Context appContext;

    public IMContextEngine(Context appContext) {
        if (appContext != null) {
            // Keeps the application context rather than the one passed in; a null argument leaves
            // appContext null.
            this.appContext = appContext.getApplicationContext();
        }
    }

    public final void init() {
        this.openId = AuthService.getInstance().getOpenId();
        // Zero means no signed-in user, so nothing is set up and the ids stay unloaded.
        if (this.openId != 0) {
            long uid = this.openId;
            ImSession.getInstance().setCurrentOpenId(String.valueOf(uid));
            if (sessionCache == null) {
                sessionCache = new SessionCache();
            }
            sessionCache.open();
            // The load runs at minimum priority after init has returned, so callers must check
            // isLoaded before relying on the ids.
            AppUtils.newThread("IMContextEngine", Thread.MIN_PRIORITY).start(new Runnable() {
                @Override
                public void run() {
                    loadUserIds();
                }
            });
        }
    }

    /**
     * 清除缓存的用户数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void reset() {

        if (sessionCache == null) {
            sessionCache = new SessionCache();
        }
        sessionCache.memoryCache.clear();
        synchronized (this) {
            userIds = null;
        }
    }

    public static long getOpenId2(){
        return AuthService.getInstance().getOpenId();
    }

    public final SessionCache getSessionCache() {
        if (sessionCache == null) {
            sessionCache = new SessionCache();
        }
        return sessionCache;
    }

    public final long getOpenId() {
        return AuthService.getInstance().getOpenId();
    }

    public final synchronized boolean isLoaded() {
        return userIds != null;
    }

    /**
     * 将用户id加载到内存中
     */
    public final void loadUserIds() {
        synchronized (this) {
            // The check inside the same lock makes repeated or concurrent calls read the
            // repository only once per load.
            if (!isLoaded()) {
                List<Long> userIdList = UserIdStore.getInstance().getUserIdRepository().getUserIds();
                userIds = new HashSet<Long>(userIdList);
            }
        }
    }

    public final synchronized boolean containsUid(long uid) {
        if (!isLoaded()) {
            return false;
        }
        if (userIds != null) {
            return userIds.contains(uid);
        }
        return false;
    }

    public final synchronized void addUid(long uid) {
        if (!isLoaded()) {
            return;
        }
        if (userIds != null) {
            userIds.add(uid);
        }
    }

    public final synchronized void removeUid(long uid) {
        if (!isLoaded()) {
            return;
        }
        if (userIds != null) {
            userIds.remove(uid);
        }
    }

}
