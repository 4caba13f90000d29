/*
 * Tip click handler that dismisses the must-see tip and stores false under
 * pref_key_post_mustsee_tips, the same key the tip-showing task clears after showing the tip.
 */
package com.alibaba.android.dingtalk.circle.activity;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.pnf.dex2jar1;

import unnamed.PreferenceStore;

final class CirclePostActivity$7 implements DDPopupWindowTips.OnTipsClickListener {
    final CirclePostActivity activity;

    CirclePostActivity$7(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTipsClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.dismissMustSeeTips();
        PreferenceStore.putBoolean("pref_key_post_mustsee_tips", false);
    }
}
