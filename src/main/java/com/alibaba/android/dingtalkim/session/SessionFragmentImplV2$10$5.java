/*
 * Receives the asynchronous result of a check whose Boolean value, read as isAdmin, decides how a
 * conversation is opened. When it is true, the conversation page opens through MainModuleInterface
 * by conversation id. When it is false, the navigator goes to the captured url with
 * SessionFragmentImplV2$10$5$1 rewriting the intent into burn-chat mode. The progress and
 * exception callbacks do nothing, so a failed check opens nothing.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class SessionFragmentImplV2$10$5 implements Callback {
    final SessionFragmentImplV2$10 this$1;
    final DingtalkConversation val$conversation;
    final String val$url;

    SessionFragmentImplV2$10$5(SessionFragmentImplV2$10 this$1, DingtalkConversation dingtalkConversation, String url) {
        this.this$1 = this$1;
        this.val$conversation = dingtalkConversation;
        this.val$url = url;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The result is cast to Boolean; a null result would make booleanValue below throw.
        Boolean isAdmin = (Boolean) data;
        // Without a context neither branch can navigate, so the result is ignored.
        if (this.this$1.fragment.getContext() != null) {
            if (isAdmin.booleanValue()) {
                // The admin branch needs an Activity that AppUtils.isActivityValid accepts;
                // otherwise it returns without opening anything and without falling back to the
                // url.
                if ((this.this$1.fragment.getContext() instanceof Activity) && AppUtils.isActivityValid((Activity) this.this$1.fragment.getContext())) {
                    MainModuleInterface.getInstance().openConversationPage((Activity) this.this$1.fragment.getContext(), this.val$conversation.mConversation.conversationId());
                    return;
                }
                return;
            }
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.this$1.fragment.getContext()).to(this.val$url, this.this$1.fragment.hostContext.getPackageName(), new SessionFragmentImplV2$10$5$1(this));
        }
    }

    /**
     * Errors are dropped, with no fallback navigation and no message.
     */
    @Override
    public final void onException(String code, String reason) {
    }
}
