package com.alibaba.android.search.utils;

import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;

import unnamed.CloudSettingManager;
import unnamed.ConfigManager2;

/** The search module's switches (the app's feature switches and cloud settings) and small helpers. */
public final class SearchUtils {
    private SearchUtils() {
    }

    /** Message searches narrowed by a URL's parameters (cids, senders, time). */
    public static boolean isMsgNarrowEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_msg_narrow_enable", true);
    }

    /** Search pages opened by a URL whose parameters carry the search type. */
    public static boolean isSearchSchemeEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_scheme_enable", true);
    }

    public static boolean isExternalContactMiniAppEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_external_contact_mini_app", false);
    }

    public static boolean isPublicGroupMiniAppEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_public_group_mini_app", false);
    }

    public static boolean isDingMiniAppEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_ding_mini_app", false);
    }

    public static boolean isWorkReportMiniAppEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_work_report_mini_app", false);
    }

    public static boolean isFunctionDirectEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_function_direct", false);
    }

    /** The homepage widget card's setting (JSON with appId and pageId), from the cloud settings. */
    public static String getMainPageWidgetSetting() {
        return CloudSettingManager.getInstance().getSetting("dt_search", "main_page_widget");
    }

    /** Whether an answer for keyword a still belongs to the keyword b now being searched. */
    public static boolean isSameKeyword(String a, String b) {
        return TextUtils.equals(a == null ? null : a.trim(), b == null ? null : b.trim());
    }

    public static void showAvatar(AvatarImageView view, SearchUserIconObject icon, ListView listView) {
        if (view == null) {
            return;
        }
        if (icon == null) {
            view.setAvatar(null, null);
        } else {
            view.setAvatar(icon.name, icon.mediaId, listView);
        }
    }
}
