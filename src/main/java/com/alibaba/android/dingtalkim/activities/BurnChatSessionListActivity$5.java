package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/** "Add friend" in the dialog that tells a user with no friends and no organisation how to start a secret chat. */
final class BurnChatSessionListActivity$5 implements DialogInterface.OnClickListener {
    final BurnChatSessionListActivity activity;

    BurnChatSessionListActivity$5(BurnChatSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactInterface.getInstance().openAddFriend(activity, null);
    }
}
