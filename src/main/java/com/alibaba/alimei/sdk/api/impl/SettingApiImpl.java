/*
 * Settings are read and written through the get and put helpers, which share one static map keyed
 * first by account name and then by setting key. put writes at once under a lock and then reports
 * success through an async task. Each getter falls back to a fixed default when nothing has been
 * stored.
 */
package com.alibaba.alimei.sdk.api.impl;

import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.sdk.api.SettingApi;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;

/**
 * The mail settings of one account, kept on this device for the run: the list's shown type, and per folder type
 * (drafts, sent, trash) whether its mails go to a server folder and which one.
 */
public class SettingApiImpl extends AbsApiImpl implements SettingApi {

    /**
     * Static, so every instance for the same account sees the same settings. Guarded by
     * synchronizing on the map itself.
     */
    private static final Map<String, Map<String, Object>> SETTINGS = new HashMap<>();

    public SettingApiImpl(String accountName) {
        super(accountName);
    }

    /**
     * A key that is absent and a key stored with null both give the fallback.
     */
    private Object get(String key, Object fallback) {
        synchronized (SETTINGS) {
            Map<String, Object> s = SETTINGS.get(accountName);
            Object v = s != null ? s.get(key) : null;
            return v != null ? v : fallback;
        }
    }

    /**
     * The value is stored before the task runs, so a get made right after put sees it even before
     * the callback fires.
     */
    private void put(final String key, final Object value, ResultCallback<Boolean> callback) {
        synchronized (SETTINGS) {
            Map<String, Object> s = SETTINGS.get(accountName);
            if (s == null) {
                s = new HashMap<>();
                SETTINGS.put(accountName, s);
            }
            s.put(key, value);
        }
        executeInAnAsyncTask(new InnerRunnable<Boolean>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                // The callback always gets TRUE, because the write has already happened.
                result.result = Boolean.TRUE;
            }
        }, callback);
    }

    @Override
    public int getShownType() {
        // Default 0 until a type is stored.
        return (Integer) get("shownType", 0);
    }

    @Override
    public void setShownType(int shownType, ResultCallback<Boolean> callback) {
        put("shownType", shownType, callback);
    }

    @Override
    public boolean getFolderSync2Server(int folderType) {
        // The key is per folder type: folder type 2 uses "sync2Server:2". With nothing stored the
        // answer is true.
        return (Boolean) get("sync2Server:" + folderType, Boolean.TRUE);
    }

    @Override
    public void setFolderSync2Server(int folderType, boolean sync, ResultCallback<Boolean> callback) {
        put("sync2Server:" + folderType, sync, callback);
    }

    @Override
    public String getSelectedFolderByType(int folderType) {
        // Null until a folder is chosen for that type; storing null brings back the null default.
        return (String) get("selectedFolder:" + folderType, null);
    }

    @Override
    public void selectFolderAsType(String serverId, int folderType, ResultCallback<Boolean> callback) {
        put("selectedFolder:" + folderType, serverId, callback);
    }
}
