/*
 * Handles the voice/keyboard toggle button of the chat input. It does nothing while the voice
 * record view is shown. In voice mode it runs access$39200 and leaves voice mode. Otherwise it
 * starts voice input unless live audio holds focus.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityResultHandler;
import unnamed.AppUtils;
import unnamed.ChatStatistics;
import com.alibaba.android.rimet.R;

final class ChatMsgActivity$25 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$25(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (!this.activity.voiceRecordView.isShown()) {
            if (this.activity.onPrepareLayout.isVoiceMode()) {
                ChatMsgActivity.access$39200(this.activity);
                this.activity.setVoiceRecordMode(false);
                return;
            }
            // While a live session holds audio focus, the user only gets a toast and voice input
            // is not started.
            if (LiveInterface.getInstance().isAudioFocused()) {
                AppUtils.toast(R.string.dt_live_audio_in_focused);
            } else {
                Map<String, String> hashMap = new HashMap<>();
                // Conversations whose tag() is 16 add isretail=true to the tracked event; others
                // send an empty map.
                if (this.activity.conversation != null && this.activity.conversation.tag() == 16) {
                    hashMap.put("isretail", "true");
                }
                ChatStatistics.track(this.activity.conversation, "chat_change_voicetype_click", "chat_change_voicetype_click", hashMap);
                // The floating popup is hidden before ActivityResultHandler starts voice input.
                this.activity.hideFloatingPopup();
                ActivityResultHandler.startVoiceInput(this.activity);
            }
        }
    }
}
