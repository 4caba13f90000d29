/*
 * Filters the activity's loaded profiles against the search box text, pushes the result to its
 * adapter, then refreshes the clear icon. It reads and writes the activity's fields directly: the
 * trimmed text is stored as searchKeyword, and a lower-cased copy is matched. Null profiles are
 * dropped even when the keyword is empty.
 */
package com.alibaba.android.user.contact.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The debounced search: the list shows the loaded people whose nick, alias or pinyin (or its
 * initials) hold the keyword; an empty keyword shows them all.
 */
final class TowerSelectActivity$11 implements Runnable {
    final TowerSelectActivity activity;

    TowerSelectActivity$11(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing happens if the views are not set up yet.
        if (activity.searchEditText == null || activity.adapter == null) {
            return;
        }
        activity.searchKeyword = activity.searchEditText.getText().toString().trim();
        // Locale.ROOT keeps lower-casing the same whatever the device locale, e.g. "ZHANG" becomes
        // "zhang".
        String key = activity.searchKeyword.toLowerCase(Locale.ROOT);
        List<UserProfileObject> all = activity.userProfiles;
        List<UserProfileObject> shown = new ArrayList<UserProfileObject>();
        if (all != null) {
            for (UserProfileObject profile : all) {
                if (profile != null && (key.isEmpty() || matches(profile, key))) {
                    shown.add(profile);
                }
            }
        }
        activity.adapter.setUserProfiles(shown);
        activity.updateSearchClearIcon();
    }

    private static boolean matches(UserProfileObject profile, String key) {
        // Five candidates, each of which may be null and is then skipped; initials are computed
        // only when nickPinyin is non-empty.
        String[] names = {profile.nick, profile.alias, profile.nickPinyin, profile.aliasPinyin,
                TextUtils.isEmpty(profile.nickPinyin) ? null : TowerSelectActivity.getPinyinInitial(profile.nickPinyin)};
        for (String name : names) {
            // Carets are stripped from each candidate before the substring test, e.g. "zhang^san"
            // becomes "zhangsan" and contains the key "zhangsan".
            if (name != null && name.toLowerCase(Locale.ROOT).replace("^", "").contains(key)) {
                return true;
            }
        }
        return false;
    }
}
