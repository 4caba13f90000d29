/*
 * Listener for the smart link tip panel. Picking a link makes it the post's content: the panel is
 * disabled, typed text is cleared and linkContent is set. Closing the panel clears linkContent,
 * and reselecting opens the link's share URL in a web view. Both paths that change linkContent end
 * with updateSendButtonState, so the send button follows it.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.pnf.dex2jar1;

import unnamed.CircleSmartTipManager;

final class CirclePostActivity$27 implements CircleSmartTipManager.SmartTipListener {
    final CirclePostActivity activity;

    CirclePostActivity$27(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLinkSelected(SNLinkContentObject snLinkContentObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.activity.smartTipManager != null) {
            CircleSmartTipManager manager = this.activity.smartTipManager;
            // The chosen link is the post's content now: the tip panel closes and stays off
            // until the attachments are cleared.
            manager.setEnabled(false);
        }
        if (this.activity.inputEditText != null) {
            // The input is emptied when a link is chosen, so any text typed before is discarded.
            this.activity.inputEditText.setText("");
        }
        this.activity.linkContent = snLinkContentObject;
        this.activity.updateSendButtonState();
    }

    @Override
    public final void onLinkReselected(SNLinkContentObject snLinkContentObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putString("url", snLinkContentObject.shareUrl);
        // The web view opens with its options menu hidden.
        bundle.putBoolean("show_options_menu", false);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.activity, bundle, 268435456);
    }

    @Override
    public final void onClosed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.activity.inputPanel != null) {
            // tipsShown is reset so the input panel no longer counts the tips as shown.
            this.activity.inputPanel.tipsShown = false;
        }
        // Clearing linkContent removes the link as the post's content before the send button is
        // re-evaluated.
        this.activity.linkContent = null;
        this.activity.updateSendButtonState();
    }
}
