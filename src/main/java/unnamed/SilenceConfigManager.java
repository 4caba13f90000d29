/*
 * Caches the latest silence setting per organization and answers whether posting is currently
 * silenced. syncSilenceConfigs feeds the cache from two sources: setting notices of attachment
 * type 202, queried once until reset, and remote config objects, loaded on every call. Both go
 * through applyConfig, which keeps the newer config per bizId and broadcasts a settings change.
 * getSilencedTime and checkSilenced read the cached value as an end time; reset clears the cache
 * and the start flag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.CCRemoteConfigObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SilenceConfigManager {

    /**
     * Set by the first syncSilenceConfigs, so the notice query runs only once until reset clears
     * it.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Guarded by synchronizing on the map itself; only reset removes entries.
     */
    private static Map<Long, CircleBizInfo> permissionManagers = new HashMap();

    /**
     * Never returns null: a missing bizId gets a new CircleBizInfo that is stored, so even
     * read-only queries add entries.
     */
    private static CircleBizInfo getPermissionManager(long bizId) {
        CircleBizInfo permissionManager;
        synchronized (permissionManagers) {
            permissionManager = permissionManagers.get(bizId);
            if (permissionManager == null) {
                permissionManager = new CircleBizInfo(bizId);
                permissionManagers.put(bizId, permissionManager);
            }
        }
        return permissionManager;
    }

    public static void reset() {
        started.set(false);
        synchronized (permissionManagers) {
            permissionManagers.clear();
        }
    }

    public static void syncSilenceConfigs() {
        // compareAndSet lets only the first of concurrent callers start the notice query.
        if (started.compareAndSet(false, true)) {
            final long lastUid = UserAccountManager.getInstance().getUid();
            final CircleNoticeRepository noticeSource = new CircleNoticeRepository(0);
            ValueCallback2<List<SNNoticeObject>> callback = new ValueCallback2<List<SNNoticeObject>>() {
                @Override
                public final void onResult(List<SNNoticeObject> noticeObjects) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // Ignore results that arrive after the account has changed
                    if (lastUid == UserAccountManager.getInstance().getUid()) {
                        handleNotices(noticeObjects);
                    }
                }
            };
            final BizTypeNoticeQuery work = new BizTypeNoticeQuery(noticeSource, 5, callback);
            BaseCircleDataSourceImpl.startWork(work);
        }
        // Remote configs reload on every call; the uid captured here makes results that arrive for
        // a different account be dropped.
        long lastUid = UserAccountManager.getInstance().getUid();
        CircleApiManager.getInstance().getRepository(0).loadRemoteConfigs(new AsyncCallback() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onDataReceived(Object data) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                List<CCRemoteConfigObject> configObjects = (List) data;
                if (lastUid == UserAccountManager.getInstance().getUid() && !CollectionUtils.isEmpty(configObjects)) {
                    for (CCRemoteConfigObject configObject : configObjects) {
                        applyConfig(configObject);
                    }
                }
            }

            @Override
            public final void onException(String code, String reason) {
                // Failures are only logged; the cache keeps its current values.
                CircleLog.logError("getSilencedConfigs", code, reason);
            }
        });
    }

    public static void handleNotices(List<SNNoticeObject> noticeObjects) {
        if (!CollectionUtils.isEmpty(noticeObjects)) {
            for (SNNoticeObject noticeObject : noticeObjects) {
                // Only setting notices with a complete content chain and attachment type 202 are
                // converted; 202 is also the type getSilencedTime requires.
                if (noticeObject != null && noticeObject.contentModel != null && noticeObject.contentModel.attachment != null && noticeObject.contentModel.attachment.extension != null && noticeObject.isSetting() && noticeObject.contentModel.attachment.type == 202) {
                    CCRemoteConfigObject configObject = new CCRemoteConfigObject();
                    configObject.type = 202;
                    configObject.bizType = 0;
                    // A non-numeric bizId parses to 0, which applyConfig then rejects.
                    configObject.bizId = NumberUtils.parseLong(noticeObject.bizId, 0);
                    configObject.createAt = noticeObject.createAt;
                    // The 'silencedTime' extension becomes the config value, later parsed as an
                    // end time and compared with AppUtils.getCurrentTime.
                    configObject.configValue = noticeObject.contentModel.attachment.extension.get("silencedTime");
                    applyConfig(configObject);
                }
            }
        }
    }

    private static void applyConfig(CCRemoteConfigObject configObject) {
        // Only bizType 0 with a positive bizId is kept.
        if (configObject != null && configObject.bizType == 0 && configObject.bizId > 0) {
            CircleBizInfo permissionManager = getPermissionManager(configObject.bizId);
            // Only a newer config replaces the cached one
            if (permissionManager != null && configObject != null && configObject.createAt > 0 && (permissionManager.config == null || permissionManager.config.createAt < configObject.createAt)) {
                // An equal createAt is not newer, so a repeated config sends no second broadcast;
                // a createAt of 0 or less is never stored.
                permissionManager.config = configObject;
                Intent intent = new Intent("circle_on_settings_change_v2");
                intent.putExtra("bizId", configObject.bizId);
                // The broadcast carries only the bizId, so receivers have to query this class for
                // the new state.
                LocalBroadcastManager.getInstance(permissionManager.context).sendBroadcast(intent);
            }
        }
    }

    /**
     * Only ensures a cache entry exists for orgId; it returns false in every case.
     */
    public static boolean prepare(long orgId) {
        getPermissionManager(orgId);
        return false;
    }

    /**
     * Returns the cached type-202 end time when it lies in the future, else 0. E.g. value '5000'
     * with current time 4000 gives 5000; current time 6000, or an unparsable value, gives 0.
     */
    public static long getSilencedTime(long orgId) {
        long result = 0;
        boolean endsLater = false;
        CircleBizInfo permissionManager = getPermissionManager(orgId);
        if (permissionManager.config != null && permissionManager.config.type == 202) {
            long t = NumberUtils.parseLong(permissionManager.config.configValue, 0);
            if (t > AppUtils.getCurrentTime()) {
                endsLater = true;
            }
            if (endsLater) {
                result = t;
            }
        }
        return result;
    }

    /**
     * Opens the settings mini-app page for the organization's corpId, using the context stored in
     * its cache entry.
     */
    public static void openSilenceSettings(long orgId) {
        CircleBizInfo permissionManager = getPermissionManager(orgId);
        Uri.Builder silenceSettingsBuilder = Uri.parse("pages/setting/setting").buildUpon();
        silenceSettingsBuilder.appendQueryParameter("corpId", CircleUtils.getCorpIdString(permissionManager.bizId));
        Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=SETTINGS_MINI_APP_ID").buildUpon();
        builder.appendQueryParameter("ddMode", "push");
        builder.appendQueryParameter("page", silenceSettingsBuilder.toString());
        CircleNavUtils.openWebPageWithTitle(permissionManager.context, "", builder.toString());
    }

    /**
     * A null post yields false; otherwise the post's bizId, parsed with 0 as fallback, is checked.
     */
    public static boolean checkPostSilenced(SNPostObject postObject, boolean showToast) {
        boolean allow = false;
        if (postObject != null) {
            allow = checkSilenced(NumberUtils.parseLong(postObject.bizId, 0), showToast);
        }
        return allow;
    }

    public static boolean checkSilenced(String orgId, boolean showToast) {
        return checkSilenced(NumberUtils.parseLong(orgId, 0), showToast);
    }

    /**
     * Returns true when posting is allowed, that is, when no future silence end time is cached.
     * When silenced, showToast false just returns false; otherwise one of two tips is shown,
     * chosen by comparing the end time with one exact constant.
     */
    public static boolean checkSilenced(long orgId, boolean showToast) {
        boolean allow = false;
        boolean notSilenced = true;
        getPermissionManager(orgId);
        long disableTime = getSilencedTime(orgId);
        if (disableTime > 0) {
            notSilenced = false;
        }
        allow = notSilenced;
        if (!allow) {
            if (!showToast) {
                return allow;
            }
            // This fixed far-future time marks an organization-wide silence
            if (1893427200000L == disableTime) {
                AppUtils.showToast(R.string.dt_circle_org_silence_tips);
                return allow;
            }
            AppUtils.showToast(R.string.dt_circle_silence_tips);
        }
        return allow;
    }
}
