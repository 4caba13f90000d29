/*
 * Callback that opens the group owner settings page, only when the current account owns the
 * delivered conversation or is an admin of it. Ownership comes from comparing the conversation's
 * owner id with the uid from the account service, and admin rights from
 * ConversationPermission.isAdmin. The role extra carries the MASTER type value for the owner and
 * ADMIN otherwise. Anyone else, or a null conversation, gets no navigation; failures are only
 * logged.
 */
package com.alibaba.android.rimet.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationPermission;
import unnamed.Logger;
import unnamed.AppStringUtils;

/**
 * Callback whose onSuccess checks the current account's role in the delivered conversation before
 * opening the settings page; progress is ignored and failures are only logged.
 */
final class UrlUtils$21 implements Callback {
    final /* synthetic */ Activity val$activity;

    UrlUtils$21(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public final void onProgress(Object o, int progress) {
    }

    @Override
    public final void onSuccess(Object o) {
        final Conversation conversation = (Conversation) o;
        if (conversation != null) {
            // The owner check needs the account service on the AppContextHolder instance to be set
            // at this point.
            boolean isOwner = conversation.getOwnerId() == AppContextHolder.getInstance().accountService.getCurrentUid();
            boolean isAdmin = ConversationPermission.isAdmin(conversation);
            // Plain members fall through with no navigation and no log entry.
            if (isOwner || isAdmin) {
                // Copied into a final local so the anonymous rewriter can read it; ownership wins,
                // so an owner who is also an admin gets MASTER.
                final boolean isMaster = isOwner;
                CallbackProxyFactory.from(this.val$activity).to("https://qr.dingtalk.com/conversation/conversation_owner_settings.html", new IntentRewriter(){

                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("conversation", conversation);
                        intent.putExtra("intent_key_role_type", isMaster ? Member.RoleType.MASTER.typeValue() : Member.RoleType.ADMIN.typeValue());
                        return intent;
                    }
                });
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.log("im", null, AppStringUtils.concat("UrlUtils nav2GroupManagement fail. s=", code, " s1=", reason));
    }
}
