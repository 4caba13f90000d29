package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.NewFriendUnreadObject;
import com.pnf.dex2jar1;

import unnamed.UserAccountManager;
import unnamed.OrgInfo;
import unnamed.PreferenceStore;
import unnamed.ResultCallback3;

final class HomeActivity$25 implements ResultCallback3 {
    final HomeActivity this$0;

    HomeActivity$25(HomeActivity homeActivity) {
        this.this$0 = homeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        dex2jar1.update(dex2jar1.isEnabled() ? 1 : 0);
        OrgInfo orgInfo = (OrgInfo) obj;
        NewFriendUnreadObject newFriendUnread = ContactInterface.getInstance().getNewFriendUnread();
        NewFriendUnreadObject adminUnread = UserAccountManager.getInstance().isAdmin() ? ContactInterface.getInstance().getAdminNewFriendUnread() : null;
        int i = newFriendUnread != null ? newFriendUnread.unreadCount : 0;
        int adminUnreadCount = '\u0000';
        if (adminUnread != null) {
            adminUnreadCount = adminUnread.unreadCount;
        }
        i += adminUnreadCount;
        boolean showAdminRedDot = PreferenceStore.getBoolean("pref_key_is_show_contact_admin_reddot", false);
        if (orgInfo != null && orgInfo.badgeCount > 0 && orgInfo.hasNew && orgInfo.hasBadge) {
            i += orgInfo.badgeCount;
        }
        if (i > 0) {
            this.this$0.updateContactBadge(i, i);
        } else if ((orgInfo == null || !orgInfo.hasNew || !orgInfo.hasBadge) && !showAdminRedDot) {
            this.this$0.updateContactBadge(0, 0);
        } else {
            this.this$0.updateContactBadge(0, 1);
        }
    }
}
