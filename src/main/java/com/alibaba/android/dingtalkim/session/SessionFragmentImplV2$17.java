/*
 * Dialog button listener whose onClick does nothing, so a press on that button has no effect
 * beyond whatever the dialog itself does on a click.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

final class SessionFragmentImplV2$17 implements DialogInterface.OnClickListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$17(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
