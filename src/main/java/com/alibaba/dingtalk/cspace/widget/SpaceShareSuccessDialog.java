/*
 * Shows a two-button alert after a share. The positive button, labelled jumpText, opens the
 * conversation by its id; the negative button, labelled stayText, only closes the dialog. All
 * texts and the conversation are fixed at construction.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.wukong.im.Conversation;

import unnamed.AppUtils;

/** Says a file was shared to a chat, and offers to go to that chat or stay. */
public class SpaceShareSuccessDialog {
    final Activity activity;
    final Conversation conversation;
    final String message;
    final String jumpText;
    final String stayText;

    public SpaceShareSuccessDialog(Activity activity, Conversation conversation, String message, String jumpText, String stayText) {
        this.activity = activity;
        this.conversation = conversation;
        this.message = message;
        this.jumpText = jumpText;
        this.stayText = stayText;
    }

    public void show() {
        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(jumpText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed in both cases, whether or not there is a conversation to
                // open.
                dialog.dismiss();
                // With no conversation, the jump button behaves like the stay button.
                if (conversation != null) {
                    AppUtils.openConversation(activity, conversation.conversationId());
                }
            }
        });
        builder.setNegativeButton(stayText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
