package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * The conference module's settings from the server: the group call page (member limit, whether
 * group calls may start), the organisation's gray switches and business numbers, and the timeout
 * of the next settings refresh.
 */
public final class ConfSettingsManager {
    public static final String TAG = "ConfSettingsManager";
    /** The member limit while the server gave none. */
    static final int DEFAULT_MEMBER_LIMIT = 30;

    private static final ConfSettingsManager INSTANCE = new ConfSettingsManager();
    private static volatile GroupPageInfo groupPageInfo;

    private final Map<String, Boolean> graySwitches = new HashMap<>();
    private final Map<String, TelBizNumInfo> bizNumbers = new HashMap<>();
    private long timeout;

    private ConfSettingsManager() {
    }

    public static ConfSettingsManager getInstance() {
        return INSTANCE;
    }

    public static synchronized GroupPageInfo getGroupPageInfo() {
        return groupPageInfo;
    }

    public synchronized void setGroupPageInfo(GroupPageInfo info) {
        groupPageInfo = info;
    }

    /**
     * The conversation that the call records arrive in when a page names none: the signed-in
     * user's record conversation.
     */
    public static String getDefaultConversationId() {
        return "call_records_" + UserAccountManager.getInstance().getCurrentUid();
    }

    /** Whether the server turned the quick settings page of the call home on. */
    public static boolean isQuickSettingsEnabled() {
        return INSTANCE.isGraySwitchOn("conf_quick_settings");
    }

    /** Whether the quick settings page is still to be shown: once per user. */
    public static boolean shouldShowQuickSettings() {
        String key = "conf_quick_settings_shown" + UserAccountManager.getInstance().getCurrentUid();
        boolean show = PreferenceStore.getBoolean(key, true);
        if (show) {
            PreferenceStore.putBoolean(key, false);
        }
        return show;
    }

    /** The page of the quick settings: the group call page's settings as the server gave them. */
    public static GroupPageInfo getQuickSettingsInfo() {
        return getGroupPageInfo();
    }

    /** The corp id of the organisation the user works in now, or null. */
    public static String getCorpId() {
        OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getCurrentOrgEmployee();
        return employee == null || employee.orgDetail == null ? null : employee.orgDetail.corpId;
    }

    public int getMemberLimit() {
        GroupPageInfo info = getGroupPageInfo();
        return info == null || info.memberLimit <= 0 ? DEFAULT_MEMBER_LIMIT : info.memberLimit;
    }

    /** Whether the server lets the people picker offer landline numbers. */
    public boolean isFixLineSupported() {
        return isGraySwitchOn("conf_support_fix_line");
    }

    public boolean isGroupCallEnabled() {
        GroupPageInfo info = getGroupPageInfo();
        return info == null || info.groupCallEnabled;
    }

    public synchronized void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public synchronized long getTimeout() {
        return timeout;
    }

    public synchronized void setGraySwitches(Map<String, Boolean> switches) {
        if (switches != null) {
            graySwitches.putAll(switches);
        }
    }

    public synchronized boolean isGraySwitchOn(String key) {
        Boolean on = graySwitches.get(key);
        return on != null && on;
    }

    /** The name to show for a user: the alias the user gave, else the nick; with alsoNick both. */
    public String formatDisplayName(UserProfileObject profile, boolean alsoNick) {
        if (profile == null) {
            return null;
        }
        if (TextUtils.isEmpty(profile.alias)) {
            return profile.nick;
        }
        return alsoNick && !TextUtils.isEmpty(profile.nick) ? profile.alias + "(" + profile.nick + ")" : profile.alias;
    }

    /** The business numbers of the user's organisation; held ones are given unless refresh is asked. */
    public void fetchBizNumbers(boolean refresh, AsyncCallback<TelBizNumInfo> callback) {
        String corpId = getCorpId();
        if (TextUtils.isEmpty(corpId)) {
            if (callback != null) {
                callback.onException("no_corp", "no organisation");
            }
            return;
        }
        TelBizNumInfo held;
        synchronized (this) {
            held = bizNumbers.get(corpId);
        }
        if (held != null && !refresh) {
            if (callback != null) {
                callback.onDataReceived(held);
            }
            return;
        }
        fetchBizNumbersByCorp(corpId, callback);
    }

    public void fetchBizNumbersByCorp(final String corpId, final AsyncCallback<TelBizNumInfo> callback) {
        CallAdminIService service = ServiceLocator.get(CallAdminIService.class);
        if (service == null || TextUtils.isEmpty(corpId)) {
            if (callback != null) {
                callback.onException("no_service", "no call admin service");
            }
            return;
        }
        service.getBizNumbers(corpId, new LoadListener<TelBizNumInfo>() {
            @Override
            public void onLoadSuccess(TelBizNumInfo info) {
                if (info != null) {
                    synchronized (ConfSettingsManager.this) {
                        bizNumbers.put(corpId, info);
                    }
                }
                if (callback != null) {
                    callback.onDataReceived(info);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /** The conference module's cloud setting; the held one when cached is asked and there is one. */
    public void updateCloudSetting(boolean cached, Callback<CloudSetting> callback) {
        new CloudSettingsFetcher().updateCloudSetting(cached, callback);
    }

    public synchronized void reset() {
        graySwitches.clear();
        bizNumbers.clear();
        timeout = 0;
        groupPageInfo = null;
    }
}
