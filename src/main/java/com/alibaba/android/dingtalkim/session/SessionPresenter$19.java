/*
 * Background task that finds the presenter's conversation with a given id, refreshes its contact
 * profile and asks the view to show it. It scans a copy of the list and binds a profile when the
 * profile service returns one. It then posts the display call to the presenter's handler. Only the
 * first match is handled, and no match produces no call.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationUtils;
import unnamed.ConversationListUtil;

final class SessionPresenter$19 implements Runnable {
    final /* synthetic */ SessionPresenter this$0;
    final /* synthetic */ String val$conversationId;

    SessionPresenter$19(SessionPresenter sessionPresenter, String conversationId) {
        this.this$0 = sessionPresenter;
        this.val$conversationId = conversationId;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileObject profile;
        // Copying the list means changes made to conversations while this loop runs do not affect
        // it.
        List clone = new ArrayList(this.this$0.conversations);
        int size = clone.size();
        for (int i = 0; i < size; i++) {
            final DingtalkConversation displayConversationObject = (DingtalkConversation) clone.get(i);
            // Null entries and entries without an underlying conversation are skipped, and a null
            // target id never matches.
            if (displayConversationObject != null && displayConversationObject.mConversation != null && displayConversationObject.mConversation.conversationId().equals(this.val$conversationId)) {
                if (this.this$0.userProfileService != null) {
                    // The user id is derived from the conversation id; without a profile service
                    // the profile stays null and binding is skipped.
                    profile = this.this$0.userProfileService.getProfile(ConversationUtils.getUserId(displayConversationObject.mConversation.conversationId()));
                } else {
                    profile = null;
                }
                if (profile != null) {
                    ConversationListUtil.bindProfile(displayConversationObject, profile);
                }
                // showConversation is posted to the presenter's handler rather than called here,
                // so the view is updated on that handler's thread.
                this.this$0.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        SessionPresenter$19.this.this$0.view.showConversation(displayConversationObject);
                    }
                });
                // Returning after the first match leaves any later entry with the same id
                // untouched.
                return;
            }
        }
    }
}
