/*
 * Delayed task run after a pull gesture. A deep pull opens the assistant chat, records the click
 * and schedules a follow-up. A normal pull records the collapse click and collapses the popup.
 */
package com.alibaba.android.dingtalkim.session;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.ChatNavigator;
import unnamed.ConversationUtils;
import unnamed.ChatFeatureSwitches;

final class SessionFragmentImplV2$4$1 implements Runnable {
    final /* synthetic */ SessionFragmentImplV2$4 this$1;
    final /* synthetic */ boolean val$finalIsDeepPull;

    SessionFragmentImplV2$4$1(SessionFragmentImplV2$4 sessionFragmentImplV2$4, boolean finalIsDeepPull) {
        this.this$1 = sessionFragmentImplV2$4;
        this.val$finalIsDeepPull = finalIsDeepPull;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The task runs a second after the pull, so it first checks that the activity is still
        // alive; if it is not, nothing happens.
        if (AppUtils.isAlive(this.this$1.val$fragment.getActivity())) {
            String conversationId;
            if (this.val$finalIsDeepPull) {
                // The chat id is built from a fixed id and the current user's uid, so it differs
                // for each signed-in user.
                conversationId = ConversationUtils.buildChatId(749507136L, AppContextHolder.getInstance().userContext.getCurrentUid());
                ChatNavigator.open(this.this$1.val$fragment.getActivity(), conversationId, "conversation_im_assistant");
                CallbackProxyFactory.getInstance().ctrlClicked("SessionFragmentV2", "dingtalk_intelligent_secretary_entrance_dropdown", null);
                // The scheduler delay is 400 ms when the smart feature switch is on and 1000 ms
                // otherwise.
                this.this$1.val$fragment.scheduler.schedule(ChatFeatureSwitches.isSmartEnabled() ? 400L : 1000L);
            } else {
                CallbackProxyFactory.getInstance().ctrlClicked("SessionFragmentV2", "chat_put_down_click", null);
                // popupPresenter may be null, in which case only the click is recorded.
                if (this.this$1.val$fragment.popupPresenter != null) {
                    this.this$1.val$fragment.popupPresenter.collapse();
                }
            }
        }
    }
}
