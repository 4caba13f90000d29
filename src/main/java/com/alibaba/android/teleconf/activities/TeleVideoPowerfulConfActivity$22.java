/*
 * Confirm handler for recalling a member. After closing the dialog and logging, it disables the
 * local window and the voice controller. It then asks the presenter to add the captured member.
 */
package com.alibaba.android.teleconf.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;

import java.util.Arrays;

import unnamed.ConfLogger;

final class TeleVideoPowerfulConfActivity$22 implements DialogInterface.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;
    final DDAppCompatAlertDialog.Builder builder;
    /**
     * The member chosen when the dialog was built; it is the only entry in the list passed to
     * addMembers.
     */
    final TeleVideoMemberObject member;

    TeleVideoPowerfulConfActivity$22(TeleVideoPowerfulConfActivity activity, DDAppCompatAlertDialog.Builder builder, TeleVideoMemberObject member) {
        super();
        this.activity = activity;
        this.builder = builder;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismissDialog();
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, "Confirm recall");
        // Each control is null-checked on its own, so a missing one does not stop the others or
        // the addMembers call.
        if(this.activity.localWindow != null) {
            this.activity.localWindow.setEnabled(false);
        }

        if(this.activity.voiceController != null) {
            this.activity.voiceController.setEnabled(false);
        }

        if(this.activity.presenter != null) {
            // Arrays.asList wraps the single member in a fixed-size list. The second argument,
            // true, is passed to addMembers as is.
            this.activity.presenter.addMembers(Arrays.asList(new TeleVideoMemberObject[]{this.member}), true);
        }

    }
}
