/*
 * Fills the fragment's favorite-user list from a batch of user profiles and then refreshes the
 * views that show those users. Each non-null profile becomes a normal-type conference user
 * wrapping its identity, and the list stops at five entries. After that, the user adapter gets the
 * list, the record adapter is told its data changed, and the favorite view is updated, in that
 * order. A null or empty batch changes nothing, and a failure shows an error and is logged.
 */
package com.alibaba.android.teleconf.fragment;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.data.TeleBusinessConfUserObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.Logger4;

final class TeleConfHomeRecordFragment$19 implements AsyncCallback {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$19(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    @Override
    public final void onProgress(Object userProfileObjects, int progress) {
    }

    @Override
    public final void onDataReceived(Object list) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<UserProfileObject> profiles = (List<UserProfileObject>) list;
        // Returning without clearing keeps the previous favorites on screen when nothing comes
        // back.
        if (profiles != null && profiles.size() != 0) {
            if (this.fragment.favoriteUsers == null) {
                this.fragment.favoriteUsers = new ArrayList<>();
            } else {
                // The existing list object is reused, so the adapter that already holds this list
                // sees the cleared and refilled contents.
                this.fragment.favoriteUsers.clear();
            }
            for (UserProfileObject user : profiles) {
                if (user != null) {
                    TeleBusinessConfUserObject businessConfUser = new TeleBusinessConfUserObject(TeleBusinessConfUserObject.ShowType.NormalType);
                    businessConfUser.identity = UserIdentityObject.getUserIdentityObject(user);
                    this.fragment.favoriteUsers.add(businessConfUser);
                    // Null profiles are not counted. The loop breaks right after the fifth user is
                    // added, so at most five are kept.
                    if (this.fragment.favoriteUsers.size() >= 5) {
                        break;
                    }
                }
            }
            // Adapters may not exist yet, so each one is null-checked and skipped if missing.
            if (this.fragment.userAdapter != null) {
                this.fragment.userAdapter.setData(this.fragment.favoriteUsers);
            }
            if (this.fragment.recordAdapter != null) {
                this.fragment.recordAdapter.notifyDataSetChanged();
            }
            TeleConfHomeRecordFragment.updateFavoriteView(this.fragment);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.showError(code, reason);
        Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, "Get user " + code + " reason " + reason);
    }
}
