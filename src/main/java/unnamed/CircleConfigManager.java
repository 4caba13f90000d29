/*
 * Process-wide cache of per-organization circle status objects, keyed by bizId in statusMap and
 * mirrored as statusList. The data is read lazily from a JSON preference, refreshed over RPC with
 * a time throttle and written back after every change. Every query method loads the local copy
 * first and falls back to false, 0 or an empty string for an empty or unknown id. A one-shot
 * listener on the "terms" channel event can mark an entry as status 2, broadcast the change, open
 * the circle home for non-managers and then unsubscribe itself.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.CircleStatusObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CircleConfigManager {

    private static CircleConfigManager instance;
    /**
     * Always rebuilt from statusMap.values() after the map changes, and this list, not the map, is
     * what gets persisted.
     */
    public List<CircleStatusObject> statusList = new ArrayList<>();
    public Map<String, CircleStatusObject> statusMap = new HashMap<>();
    /**
     * Set by the compareAndSet before an RPC and cleared in both result callbacks, so at most one
     * status request runs at a time.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Zero means never synced. It is stamped before the request is sent, so a failed request still
     * counts toward the throttle.
     */
    public long lastSyncTime = 0;
    /**
     * Becomes true only after a non-empty parse. An empty or unparsable preference is read again
     * on every query.
     */
    public boolean localLoaded = false;
    private ChannelInterface channel;
    private ChannelEventHandler channelListener;

    private CircleConfigManager() {
    }

    public static CircleConfigManager getInstance() {
        if (instance == null) {
            synchronized (CircleConfigManager.class) {
                if (instance == null) {
                    instance = new CircleConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The channel is reused, and a listener is registered only when none is held, so repeated
     * calls do not add duplicates. After unsubscribe clears the listener, the next call registers
     * a fresh one.
     */
    public void subscribe() {
        if (this.channel == null) {
            this.channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
        }
        if (this.channelListener == null) {
            this.channelListener = new ChannelEventHandler() {
                @Override
                public final void handleEvent(String namespace, String eventType, boolean isCached, String timeStamp, JSONObject data) {
                    if (data != null) {
                        CircleLogger.logCircleMessage("[CircleConfigManager] subscribeChannel handleEvent data=", data.toJSONString());
                        if (TextUtils.equals("terms", eventType)) {
                            // The corpId from the event is converted to a numeric org id, and its
                            // decimal string is the key used for statusMap.
                            long corpId = ContactInterface.getInterfaceImpl().getOrgIdByCorpId(data.getString("corpId"));
                            JSONObject info = data.getJSONObject("info");
                            if (info != null) {
                                String statusStr = info.getString("status");
                                int status = NumberUtils.parseInt(statusStr, 0);
                                // Only status 2 changes the cache. A missing or non-numeric status
                                // parses to 0 and skips this block.
                                if (2 == status) {
                                    String corpIdStr;
                                    // A non-positive id gives an empty key, so the map update is
                                    // skipped, but the broadcast below is still sent with that
                                    // number, for example "0".
                                    if (corpId <= 0) {
                                        corpIdStr = "";
                                    } else {
                                        corpIdStr = String.valueOf(corpId);
                                    }
                                    if (!TextUtils.isEmpty(corpIdStr)) {
                                        // The preference is loaded before the lookup so the change
                                        // is applied to stored entries. The list is then rebuilt
                                        // from the map and saved.
                                        CircleConfigManager.this.loadLocalStatus();
                                        CircleStatusObject statusObject = CircleConfigManager.this.statusMap.get(corpIdStr);
                                        if (statusObject != null) {
                                            statusObject.setStatus(2);
                                            CircleConfigManager.this.statusList.clear();
                                            CircleConfigManager.this.statusList.addAll(CircleConfigManager.this.statusMap.values());
                                            CircleConfigManager.this.saveLocalStatus();
                                        }
                                    }
                                    CircleBroadcastUtil.sendSettingsChangeBroadcast(String.valueOf(corpId));
                                }
                            }
                            // isManager(long) returns false for ids of 0 or less, so such events
                            // also trigger navigation. The navigation runs on the main handler,
                            // and NEW_TASK is needed because it starts from the application
                            // context rather than an activity. Failures are only logged.
                            if (!CircleConfigManager.getInstance().isManager(corpId)) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            Navigator navi = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                            navi.from(AppContextHolder.getInstance().getContext()).to(CircleUtils.buildCircleHomeUrl(corpId), new IntentRewriter() {
                                                @Override
                                                public final Intent onIntentRewrite(Intent intent) {
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    return intent;
                                                }
                                            });
                                        } catch (Exception e) {
                                            CircleLogger.logCircleMessage(e.getMessage());
                                        }
                                    }
                                });
                            }
                            // Any "terms" event with non-null data removes the listener, whatever
                            // its status or id.
                            CircleConfigManager.this.unsubscribe();
                        }
                    }
                }
            };
            this.channel.subscribe("terms", false, this.channelListener);
        }
    }

    public void unsubscribe() {
        if (this.channel != null && this.channelListener != null) {
            // The channel is kept so a later subscribe can reuse it.
            this.channel.unsubscribe("terms", this.channelListener);
            this.channelListener = null;
        }
    }

    public final void loadCircleStatus(AsyncCallback<Void> callback, boolean forceLoad) {
        // When the gray switch is off the call does nothing and the callback is never invoked.
        if (CircleGrayUtil.isFetchConfigSettingEnabled()) {
            boolean needLoad = true;
            // A forced load bypasses the throttle and leaves lastSyncTime unchanged.
            if (forceLoad) {
                needLoad = true;
            } else {
                // skip when the last sync is within the configured interval (5 minutes by default)
                if (this.lastSyncTime > 0) {
                    long now = AppUtils.getCurrentTime();
                    long interval = NumberUtils.parseLong(CircleGrayUtil.getRefreshCircleSettingInterval(), 0L);
                    // A configured interval of 0 or less falls back to 300000 ms. With
                    // lastSyncTime 1000000, now 1200000 and no interval, 200000 < 300000, so the
                    // call returns without invoking the callback.
                    if (now - this.lastSyncTime >= (interval <= 0 ? 300000 : interval)) {
                        needLoad = true;
                    } else {
                        needLoad = false;
                    }
                } else {
                    needLoad = true;
                }
                if (needLoad) {
                    this.lastSyncTime = AppUtils.getCurrentTime();
                } else {
                    return;
                }
            }
            // A call made while another request is loading returns here without touching its
            // callback.
            if (needLoad && this.loading.compareAndSet(false, true)) {
                // The stored copy is loaded first so queries answer from it while the RPC runs.
                loadLocalStatus();
                CircleLogger.logCircleMessage("[CircleConfigManager] loadCircleStatus");
                AsyncCallback statusCallback = new AsyncCallback() {
                    @Override
                    public final void onException(String code, String msg) {
                        CircleConfigManager.this.loading.set(false);
                        if (callback != null) {
                            callback.onException(code, msg);
                        }
                        CircleLogger.logCircleMessage("[CircleConfigManager] listCircleStatus onException code=", code, ", reason=", msg);
                    }

                    @Override
                    public final void onProgress(Object progress, int percent) {
                    }

                    @Override
                    public final void onDataReceived(Object obj) {
                        // The response replaces the whole map. It is then persisted, a local
                        // broadcast announces the change, and the caller's callback receives null
                        // rather than the list.
                        List<CircleStatusObject> resultObjects = (List<CircleStatusObject>) obj;
                        CircleConfigManager.this.loading.set(false);
                        CircleLogger.logCircleMessage("[CircleConfigManager] listCircleStatus success.");
                        CircleConfigManager.this.updateStatusMap(resultObjects);
                        CircleConfigManager.this.saveLocalStatus();
                        Intent intent = new Intent("action_config_switch_work_circle_entry_changed");
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                        if (callback != null) {
                            callback.onDataReceived(null);
                        }
                    }
                };
                CircleRpcService executor = CircleRpcService.getInstance();
                executor.executor.execute(new StatusLoadTask(executor, 0, statusCallback));
            }
        }
    }

    public void loadLocalStatus() {
        if (!this.localLoaded) {
            String mapStr = PreferenceStore.getString("pref_circle_status");
            CircleLogger.logCircleMessage("[CircleConfigManager]loadLocalCircleStatus status=", mapStr);
            if (!TextUtils.isEmpty(mapStr)) {
                List<CircleStatusObject> list = null;
                try {
                    list = (List) JsonUtils.fromJson(mapStr, new TypeToken<List<CircleStatusObject>>() {
                    }.getType());
                } catch (Exception e) {
                    CircleLogger.logCircleMessage(e.getMessage());
                }
                // A parse failure leaves list null, and both that and an empty list return without
                // setting localLoaded, so the cache stays as it was.
                if (CollectionUtils.isEmpty(list)) {
                    CircleLogger.logCircleMessage("[CircleConfigManager]loadLocalCircleStatus parse objects null");
                    return;
                }
                this.localLoaded = true;
                updateStatusMap(list);
            }
        }
    }

    /**
     * Clears both collections before refilling. Null entries are skipped, a later entry with a
     * duplicate bizId replaces the earlier one, and a null argument leaves both collections empty.
     */
    private void updateStatusMap(List<CircleStatusObject> resultObjects) {
        this.statusList.clear();
        this.statusMap.clear();
        if (resultObjects != null) {
            for (CircleStatusObject dTOrgCircleStatus : resultObjects) {
                if (dTOrgCircleStatus != null) {
                    this.statusMap.put(dTOrgCircleStatus.getBizId(), dTOrgCircleStatus);
                }
            }
            this.statusList.addAll(this.statusMap.values());
        }
    }

    /**
     * A RuntimeException during serialization is logged and the stored preference is left
     * unchanged.
     */
    public void saveLocalStatus() {
        try {
            String statusStr = JsonUtils.toJson(this.statusList);
            CircleLogger.logCircleMessage("[CircleConfigManager]saveLocalCircleStatus result=", statusStr);
            PreferenceStore.putString("pref_circle_status", statusStr);
        } catch (RuntimeException e) {
            CircleLogger.logCircleMessage(e.getMessage());
        }
    }

    public final boolean isManager(long corpId) {
        // Ids of 0 or less return false without reading the cache.
        if (corpId <= 0) {
            return false;
        }
        return isManager(String.valueOf(corpId));
    }

    public final boolean isManager(String bizId) {
        boolean manager = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                manager = status.isManager();
            }
        }
        return manager;
    }

    public final boolean isOrgSettingWorkCircleClosed(String bizId) {
        boolean closed = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                closed = status.isOrgSettingWorkCircleClose();
            }
        }
        return closed;
    }

    public final boolean isNewsEnabled(String bizId) {
        boolean newsEnabled = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                newsEnabled = status.isNewsEnabled();
            }
        }
        return newsEnabled;
    }

    public final boolean isActivityEnabled(String bizId) {
        boolean activityEnabled = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                activityEnabled = status.isActivityEnabled();
            }
        }
        return activityEnabled;
    }

    public final boolean isTopicEnabled(String bizId) {
        boolean topicEnabled = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                topicEnabled = status.isTopicEnabled();
            }
        }
        return topicEnabled;
    }

    public final long getOfficialAccount(String bizId) {
        long officialAccount = 0;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                officialAccount = status.getOfficialAccount();
            }
        }
        return officialAccount;
    }

    /**
     * Unknown ids give an empty string. Otherwise the stored value is returned as is, and
     * hasBookMallUrl treats null and empty alike through TextUtils.isEmpty.
     */
    public final String getBookMallUrl(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return "";
        }
        loadLocalStatus();
        CircleStatusObject circleStatus = this.statusMap.get(bizId);
        if (circleStatus == null) {
            return "";
        }
        return circleStatus.getBookMallUrl();
    }

    public final boolean hasBookMallUrl(String bizId) {
        return !TextUtils.isEmpty(getBookMallUrl(bizId));
    }

    public final boolean isEntryEnabled(String bizId) {
        boolean entryEnabled = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                entryEnabled = status.isEntryEnabled();
            }
        }
        return entryEnabled;
    }

    /**
     * The authority check itself is delegated to the status object. An empty or unknown bizId
     * yields false.
     */
    public final boolean hasAuthority(String bizId, String authority) {
        boolean authorized = false;
        if (!TextUtils.isEmpty(bizId)) {
            loadLocalStatus();
            CircleStatusObject status = this.statusMap.get(bizId);
            if (status != null) {
                authorized = status.containAuthority(authority);
            }
        }
        return authorized;
    }
}
