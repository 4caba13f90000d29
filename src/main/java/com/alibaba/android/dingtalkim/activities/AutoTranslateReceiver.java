/*
 * Applies auto-translate on/off broadcasts to the chat screen it was built with. It acts only on
 * broadcasts whose cid equals that screen's conversation id and that carry the open flag.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pnf.dex2jar1;

final class AutoTranslateReceiver extends BroadcastReceiver {
    final ChatMsgActivity activity;

    AutoTranslateReceiver(ChatMsgActivity chatMsgActivity) {
        activity = chatMsgActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (intent != null) {
            String changedCid = intent.getStringExtra("cid");
            if (!TextUtils.isEmpty(changedCid) && changedCid.equals(activity.conversationId) && intent.hasExtra("intent_key_auto_translate_open")) {
                boolean open = intent.getBooleanExtra("intent_key_auto_translate_open", false);
                boolean changed = true;
                // A broadcast whose flag equals the activity's current state is ignored, so
                // repeated broadcasts do not re-apply the same setting.
                if (activity.autoTranslateEnabled == open) {
                    changed = false;
                }
                if (changed) {
                    ChatMsgActivity.applyAutoTranslate(activity, open);
                }
            }
        }
    }
}
