/*
 * Lets the group chat ad logic drive a banner in the chat screen. The banner is inflated lazily
 * from a ViewStub on the first show and kept in the activity's grpChatAdView. Later shows only
 * rebind the model. hide() sets the banner GONE if it exists, and isActivityAlive reports whether
 * the activity is still active.
 */
package com.alibaba.android.dingtalkim.activities;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.android.dingtalkim.grpchatad.GrpChatAdInnerView;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.GrpChatAdListener;
import unnamed.GrpChatAdModel;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;

final class ChatMsgActivity$51 implements GrpChatAdListener {
    final ChatMsgActivity activity;
    /**
     * Applied only when the banner is inflated, so it must be set before the first successful show
     * to reach the view.
     */
    private View.OnClickListener closeClickListener;

    ChatMsgActivity$51(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void show(@NonNull GrpChatAdModel grpChatAdModel) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (this.activity.grpChatAdView == null) {
            ViewStub viewStub = (ViewStub) this.activity.findViewById(R.id.chat_grp_ad_banner_stub);
            // If the stub is missing, the attempt is logged and skipped; grpChatAdView stays null,
            // so a later show tries to inflate again.
            if (viewStub == null) {
                Logger4.log("im", null, "[grpChatAd] viewStub = null");
                return;
            }
            this.activity.grpChatAdView = (GrpChatAdInnerView) viewStub.inflate();
            this.activity.grpChatAdView.setVisibility(0);
            if (this.closeClickListener != null) {
                this.activity.grpChatAdView.setOnCloseClickListener(this.closeClickListener);
            }
        }
        this.activity.grpChatAdView.bind(grpChatAdModel);
    }

    @Override
    public final void hide() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (this.activity.grpChatAdView != null) {
            this.activity.grpChatAdView.setVisibility(8);
        }
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isActive(this.activity);
    }

    @Override
    public final void setOnCloseClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }
}
