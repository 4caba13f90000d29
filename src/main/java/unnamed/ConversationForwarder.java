/*
 * Opens the IM conversation picker and routes the chosen conversation id to callback. menuSeed,
 * the time in milliseconds at construction, is sent with the picker and compared on each FORWARD
 * broadcast. Only picks started by this instance reach its callback, even though the receiver is
 * registered on the application context. callback can be set or replaced at any time before the
 * broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;

public final class ConversationForwarder {
    long menuSeed;
    public ConversationPickCallback callback;
    public BroadcastReceiver receiver;

    public ConversationForwarder() {
        this.menuSeed = System.currentTimeMillis();
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if ("com.workapp.conversation.FORWARD".equals(action)) {
                        // A missing seed extra reads as 0, which does not match a time-based seed.
                        long menuSeed = intent.getLongExtra("intent_key_menu_seed", 0);
                        if (menuSeed == ConversationForwarder.this.menuSeed) {
                            String cid = intent.getStringExtra("conversation_id");
                            String conversationTitle = intent.getStringExtra("conversation_title");
                            String sendText = intent.getStringExtra("send_text");
                            // Logs the picked conversation id, title and send text.
                            CircleLogger.log("[PersonV2Selector] cid=", cid, ", conversationTitle=", conversationTitle, ", sendText=", sendText);
                            // An empty cid or an unset callback drops the result.
                            if (!TextUtils.isEmpty(cid) && callback != null) {
                                callback.onConversationPicked(cid);
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.workapp.conversation.FORWARD");
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(receiver, intentFilter);
        }
    }

    public final void openConversationPicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_pick_conv_choose_mode", 1);
        bundle.putInt("intent_key_im_forward_mode", 2);
        bundle.putBoolean("from_share", true);
        bundle.putBoolean("intent_key_im_forward_hide_edittext", true);
        // The picker sends this seed back in the FORWARD broadcast, which the receiver compares
        // with its own.
        bundle.putLong("intent_key_menu_seed", menuSeed);
        IMInterface.getInstance().startConversationPicker(AppContextHolder.getInstance().getContext(), null, bundle);
    }

    public interface ConversationPickCallback {
        void onConversationPicked(String cid);
    }
}
