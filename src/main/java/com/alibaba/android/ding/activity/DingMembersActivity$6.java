/*
 * Tells the avatar strip how to draw each selected user: its media id for the picture and an
 * abbreviated nickname for the label.
 */
package com.alibaba.android.ding.activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.AvatorHorizontalListView;

import unnamed.TextFormatter;

final class DingMembersActivity$6 implements AvatorHorizontalListView.AvatarDataGenerator {
    final DingMembersActivity activity;

    DingMembersActivity$6(DingMembersActivity dingMembersActivity) {
        this.activity = dingMembersActivity;
    }

    @Override
    public final String getMediaId(Object obj) {
        // The cast assumes the strip holds only UserIdentityObject items. A null item yields null
        // for both values.
        UserIdentityObject userIdentityObject = (UserIdentityObject) obj;
        return userIdentityObject == null ? null : userIdentityObject.mediaId;
    }

    @Override
    public final String getDisplayName(Object obj) {
        UserIdentityObject userIdentityObject = (UserIdentityObject) obj;
        return userIdentityObject == null ? null : TextFormatter.abbreviateName(userIdentityObject.nick);
    }
}
