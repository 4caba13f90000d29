/*
 * Tells the horizontal avatar strip how to render each selected item. Items are cast to
 * UserIdentityObject, the media id supplies the avatar image, and the nick is shortened by
 * TextFormatter.abbreviateName for the label.
 */
package com.alibaba.android.user.contact.activities;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.AvatorHorizontalListView;

import unnamed.TextFormatter;

final class TowerSelectActivity$14 implements AvatorHorizontalListView.AvatarDataGenerator {
    final TowerSelectActivity activity;

    TowerSelectActivity$14(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getMediaId(Object o) {
        // Throws ClassCastException if the strip holds anything other than a UserIdentityObject.
        return ((UserIdentityObject)o).mediaId;
    }

    @Override
    public final String getDisplayName(Object o) {
        return TextFormatter.abbreviateName(((UserIdentityObject)o).nick);
    }
}
