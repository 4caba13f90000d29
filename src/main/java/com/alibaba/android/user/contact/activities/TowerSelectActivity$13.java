package com.alibaba.android.user.contact.activities;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.AvatorHorizontalListView;

/**
 * A person taken out of the chosen row is unchosen too (the screen hears it through onDeselected),
 * and the list redrawn.
 */
final class TowerSelectActivity$13 implements AvatorHorizontalListView.OnItemRemovedListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$13(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemRemoved(Object obj) {
        if (!(obj instanceof UserIdentityObject) || activity.selectionManager == null) {
            return;
        }
        activity.selectionManager.deselect(obj, true);
        activity.adapter.notifyDataSetChanged();
    }
}
