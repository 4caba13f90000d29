/*
 * Handles taps on the group list by opening a confirmation dialog for the tapped conversation. The
 * positive button's listener is built with that conversation, and the negative one with this
 * listener.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import unnamed.R;

final class Add2GroupActivity$4 implements AdapterView.OnItemClickListener {
    final Add2GroupActivity activity;

    Add2GroupActivity$4(Add2GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's conversations list directly, so positions at or past
        // its size are ignored rather than letting get throw.
        if (this.activity.conversations == null || position >= this.activity.conversations.size()) {
            return;
        }
        final DingtalkConversation conversation = this.activity.conversations.get(position);
        // userId is 0 when the launching intent had no user_id extra, so no dialog opens without a
        // user.
        if (conversation == null || conversation.mConversationMap == null || this.activity.userId == 0) {
            return;
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
        builder.setMessage(this.activity.getString(R.string.add_2_group))
                .setNegativeButton(this.activity.getString(R.string.cancel), new Add2GroupActivity$4$1(this));

        this.activity.searchView.clearFocus();
        builder.setPositiveButton(this.activity.getString(R.string.sure),
                new Add2GroupActivity$4$2(this, conversation));
        // The dialog can be dismissed only through its two buttons, not by back or by tapping
        // outside it.
        builder.setCancelable(false);
        builder.show();
    }
}
