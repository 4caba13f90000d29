/*
 * Handles a choice in a MyProfileActivity dialog. It first releases any existing photoHelper, then
 * calls access$18500 when item 0 is chosen and access$18600 when item 1 is chosen; any other index
 * only does the release.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.pnf.dex2jar1;

final class MyProfileActivity$4 implements DialogInterface.OnClickListener {
    final MyProfileActivity activity;

    MyProfileActivity$4(MyProfileActivity this_) {
        this.activity = this_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The release happens before the dispatch, so the new action never starts while the
        // previous helper is still held; access$17900 then receives null.
        if (this.activity.photoHelper != null) {
            this.activity.photoHelper.release();
            MyProfileActivity.access$17900(this.activity, null);
        }
        if (which == 0) {
            MyProfileActivity.access$18500(this.activity);
        } else if (which == 1) {
            MyProfileActivity.access$18600(this.activity);
        }
    }
}
