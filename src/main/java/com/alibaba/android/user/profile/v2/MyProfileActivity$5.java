/*
 * Responds to a tap on the confirm action of the restore-avatar dialog. It records the current
 * avatar media id, closes the dialog, shows loading, starts a statistics trace and asks
 * ConcernService to restore the avatar, with MyProfileActivity$5$1 handling the result.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar1;

import unnamed.ConcernService;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;

final class MyProfileActivity$5 implements View.OnClickListener {
    final RestoreAvatarDialog restoreAvatarDialog;
    final MyProfileActivity activity;

    MyProfileActivity$5(MyProfileActivity this_, RestoreAvatarDialog restoreAvatarDialog) {
        this.activity = this_;
        this.restoreAvatarDialog = restoreAvatarDialog;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // This is read before the request, so the callback can evict the old thumbnail and restore
        // this id if the request fails.
        String oldMediaId = this.activity.currentUser.avatarMediaId;
        this.restoreAvatarDialog.dismiss();
        this.activity.showLoadingDialog();
        ContactStatistics.getInstance();
        String fgTraceId = ContactStatistics.newTraceId("user_info_update", "avatar");
        ContactStatistics.getInstance().traceStart(fgTraceId);
        // EventButler wraps the callback together with the activity; the callback receives the old
        // media id and the trace id it needs to close the trace.
        ConcernService.getInstance().restoreAvatar(null, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MyProfileActivity$5$1(this, oldMediaId, fgTraceId), AsyncCallback.class, this.activity));
    }
}
