/*
 * Set on each grid adapter, so any change in a group's selection re-evaluates whether the OK
 * button is enabled.
 */
package com.alibaba.android.user.label;

import unnamed.OnSelectionChangeListener;

final class LabelSelectActivity$4 implements OnSelectionChangeListener {
    final LabelSelectActivity activity;

    LabelSelectActivity$4(final LabelSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged()
    {
        activity.updateOkButton();
    }
}
