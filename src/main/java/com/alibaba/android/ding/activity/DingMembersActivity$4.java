/*
 * Swaps the search container's background between a focused and a normal drawable as the search
 * field gains or loses focus, so the box looks highlighted only while it is active.
 */
package com.alibaba.android.ding.activity;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.R;

final class DingMembersActivity$4 implements View.OnFocusChangeListener {
    /**
     * Used to reach searchContainer, which onCreate sets before it installs this listener.
     */
    final DingMembersActivity activity;

    DingMembersActivity$4(DingMembersActivity dingMembersActivity) {
        this.activity = dingMembersActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (hasFocus) {
            this.activity.searchContainer.setBackgroundResource(R.drawable.edit_bg_focus);
        } else {
            this.activity.searchContainer.setBackgroundResource(R.drawable.edit_bg_normal);
        }
    }
}
