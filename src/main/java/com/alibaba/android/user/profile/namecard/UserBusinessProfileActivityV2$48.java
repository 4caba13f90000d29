/*
 * Handles the choice made in a dialog about a card user's phone number. Choice 0 copies the card's
 * tel to the clipboard with the chat_copy_is_success text. Any other choice passes the result of
 * access$24600 for the card to access$24900.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.ClipboardUtil;

final class UserBusinessProfileActivityV2$48 implements DialogInterface.OnClickListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;
    final /* synthetic */ CardUserObject val$card;

    UserBusinessProfileActivityV2$48(UserBusinessProfileActivityV2 this$0, CardUserObject cardUserObject) {
        this.activity = this$0;
        this.val$card = cardUserObject;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // which is compared only against 0, so every other value takes the else branch.
        if (which == 0) {
            ClipboardUtil.copyText(this.activity, this.val$card.tel, AppContextHolder.getInstance().getContext().getString(R.string.chat_copy_is_success));
        } else {
            UserBusinessProfileActivityV2.access$24900(this.activity,
                    UserBusinessProfileActivityV2.access$24600(this.activity, this.val$card));
        }
        // Dismiss runs after both branches, so the dialog closes whichever choice was made.
        dialog.dismiss();
    }
}
