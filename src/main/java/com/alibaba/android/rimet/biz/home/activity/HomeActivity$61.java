/*
 * Callback for a conversation lookup. A non-null conversation opens the office page through the
 * Navigator artifact. HomeActivity$61$1 rewrites that navigation intent using this object's
 * conversation id and org. A null result shows a failure toast, errors show a message mapped from
 * code and reason, and progress is ignored.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ErrorMessageHelper;

final class HomeActivity$61 implements Callback {
    final HomeActivity          activity;
    /**
     * Passed along to HomeActivity$61$1, which puts it into the intent as "conversation_id".
     */
    final String               conversationId;
    final OrgMicroAPPObject org;

    HomeActivity$61(HomeActivity homeActivity, String conversationId, OrgMicroAPPObject orgMicroAPPObject) {
        this.activity = homeActivity;
        this.conversationId = conversationId;
        this.org = orgMicroAPPObject;
    }

    @Override
    public final void onProgress(Object info, int progress) {
    }

    @Override
    public final void onSuccess(Object results) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        Conversation conversation = (Conversation) results;
        // A successful call can still return no conversation; that case falls through to the
        // failure toast instead of navigating.
        if (conversation != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity)
                    .to("https://qr.example/page/office", new HomeActivity$61$1(this, conversation));
            return;
        }
        AppUtils.showToast(this.activity.getString(R.string.office_conversation_open_failed));
    }

    @Override
    public final void onException(String code, String reason) {
        // The code and reason are turned into user-facing text by ErrorMessageHelper before the
        // toast is shown.
        AppUtils.showToast(ErrorMessageHelper.getMessage(code, reason));
    }
}
