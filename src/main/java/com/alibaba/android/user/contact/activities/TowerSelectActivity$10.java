/*
 * Switches the search container's background between the focused and normal drawables as the
 * search field gains or loses focus.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import unnamed.R;

final class TowerSelectActivity$10 implements View.OnFocusChangeListener {
    final TowerSelectActivity activity;

    TowerSelectActivity$10(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The container is looked up again on each focus change rather than cached.
            activity.findViewById(R.id.search_container).setBackgroundResource(R.drawable.edit_bg_focus);
        } else {
            activity.findViewById(R.id.search_container).setBackgroundResource(R.drawable.edit_bg_normal);
        }
    }
}
