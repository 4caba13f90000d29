package com.alibaba.android.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.service.SearchHistoryManager;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;

import unnamed.CloudSettingManager;
import unnamed.SwitchConfigManager;
import unnamed.TextHighlighter;

/** The search module's switches (the app's feature switches and cloud settings) and small helpers. */
public final class SearchUtils {
    private SearchUtils() {
    }

    /** Message searches narrowed by a URL's parameters (cids, senders, time). */
    public static boolean isMsgNarrowEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_msg_narrow_enable", true);
    }

    /** Search pages opened by a URL whose parameters carry the search type. */
    public static boolean isSearchSchemeEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_scheme_enable", true);
    }

    public static boolean isExternalContactMiniAppEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_external_contact_mini_app", false);
    }

    public static boolean isPublicGroupMiniAppEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_public_group_mini_app", false);
    }

    public static boolean isDingMiniAppEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_ding_mini_app", false);
    }

    public static boolean isWorkReportMiniAppEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_work_report_mini_app", false);
    }

    public static boolean isFunctionDirectEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_function_direct", false);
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

    /** What a contact result's button does. */
    public enum ActionType {
        TYPE_FREE_CALL
    }

    public static void loadAvatar(AvatarImageView view, SearchUserIconObject icon, AbsListView listView) {
        if (view == null) {
            return;
        }
        if (icon == null) {
            view.setAvatar(null, null);
        } else {
            view.setAvatar(icon.name, icon.mediaId, listView);
        }
    }

    /** A keyword whose result was opened goes into the search history. */
    public static void recordSearchKeyword(Activity activity, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            SearchHistoryManager.getInstance().addHistory(new BaseModel(BaseModel.ModelType.Msg, keyword, keyword));
        }
    }

    /** Clicks are logged with the search page's tab and position codes. */
    public static boolean isNewLogEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("search_new_log", true);
    }

    /** A call to someone the app can't call: the phone dials the number. */
    public static void doContactAction(BaseModel model, Activity activity, UserIdentityObject user, ActionType type) {
        if (activity != null && user != null && !TextUtils.isEmpty(user.mobile) && type == ActionType.TYPE_FREE_CALL) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.mobile)));
        }
    }

    /** An explain text with its matched part marked (as html); null for none. */
    public static SearchInterface.RedHighlightResult parseExplain(String explain) {
        if (TextUtils.isEmpty(explain)) {
            return null;
        }
        return new SearchInterface.RedHighlightResult(TextHighlighter.highlight((Context) null, explain), null);
    }
}
