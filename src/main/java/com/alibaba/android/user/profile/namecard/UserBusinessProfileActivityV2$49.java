/*
 * Handles the choice made in a dialog about a customer contact's phone number. Choice 0 copies
 * contactPhone to the clipboard with the chat_copy_is_success text. Any other choice passes the
 * result of access$21100 for the contact to access$24900.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.DialogInterface;

import com.alibaba.android.user.model.CustomerContactObject;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.ClipboardUtil;

final class UserBusinessProfileActivityV2$49 implements DialogInterface.OnClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;
    final /* synthetic */ CustomerContactObject val$contact;

    UserBusinessProfileActivityV2$49(UserBusinessProfileActivityV2 this$0, CustomerContactObject customerContactObject) {
        this.activity = this$0;
        this.val$contact = customerContactObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only 0 selects copying; any other value of which goes to the else branch.
        if (which == 0) {
            ClipboardUtil.copyText(this.activity, this.val$contact.contactPhone, AppContextHolder.getInstance().getContext().getString(R.string.chat_copy_is_success));
        } else {
            UserBusinessProfileActivityV2.access$24900(this.activity,
                    UserBusinessProfileActivityV2.access$21100(this.activity, this.val$contact));
        }
        // The dialog is dismissed after either branch, so it never stays open after a choice.
        dialog.dismiss();
    }
}
