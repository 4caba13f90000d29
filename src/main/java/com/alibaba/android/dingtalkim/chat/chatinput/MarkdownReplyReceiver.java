/*
 * Turns a reply broadcast into a markdown reply in the chat input. It checks the user-name and
 * Message extras, reply eligibility and the ban state, and for service-group broadcasts builds a
 * ReplyResult. It then asks the input proxy for a MarkdownReplyInfo, applies it to the text
 * manager's markdown cache and attaches a cancel callback that clears the cache while keeping
 * typed text. Afterwards it merges any at-uid map and preset text from the intent into the input
 * bar, and sends at once for a direct service-group reply.
 */
package com.alibaba.android.dingtalkim.chat.chatinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.ChatInputProxy;
import unnamed.IntentUtils;
import unnamed.MarkdownInputCache;
import unnamed.MarkdownReplyInfo;
import unnamed.MessageTextUtils;
import unnamed.ReplyResults;
import com.alibaba.android.rimet.R;
import unnamed.RichTextParser;
import unnamed.TextInputManager;

public class MarkdownReplyReceiver extends BroadcastReceiver {

    // 输入内容缓存
    private MarkdownInputCache markdownInputCache;
    private Context hostContext;
    private ChatInputProxy chatInputProxy;

    public MarkdownReplyReceiver(Context context, ChatInputProxy chatInputProxy) {
        this.hostContext = context;
        this.chatInputProxy = chatInputProxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (chatInputProxy == null) {
            return;
        }

        String userName = null;
        try {
            // Each extra read is wrapped so that a failing read leaves the default; the checks
            // that follow then drop the broadcast.
            userName = intent.getStringExtra("user_name");
        } catch (Exception e) {
            // ignore.
        }
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        Serializable messageStr = null;
        try {
            messageStr = intent.getSerializableExtra("message");
        } catch (Exception e) {
            // ignore
        }
        if (!(messageStr instanceof Message)) {
            // ignore
            return;
        }
        Message message = (Message) messageStr;
        // Eligibility is decided per message and user name; a false result drops the broadcast
        // with no feedback.
        if (!MessageTextUtils.canReply(message, userName)) {
            // ignore
            return;
        }

        // 禁言时不可操作
        if (chatInputProxy.isOperationBanned()) {
            AppUtils.showToast(R.string.dt_banned_cannot_do_this_operation);
            return;
        }

        boolean isFromSvcGrp = intent.getBooleanExtra("extra_from_svc_grp", false);
        boolean isReplyDirectly = intent.getBooleanExtra("extra_reply_directly", false);
        ReplyResults.ReplyResult replyResult = null;
        // Only service-group broadcasts get a ReplyResult. For all others replyResult stays null,
        // so the direct send at the end never runs.
        if (isFromSvcGrp) {
            long messageId = 0L;
            String answerId = null;
            try {
                // A missing id reads as -1; the initial 0 survives only if the read throws.
                messageId = intent.getLongExtra("result_msg_id", -1L);
            } catch (Exception e) {
                // ignore.
            }
            try {
                answerId = intent.getStringExtra("result_answer_id");
            } catch (Exception e) {
                // ignore.
            }
            replyResult = new ReplyResults.ReplyResult(messageId, answerId, isReplyDirectly);
        }

        // Defaults to true, so the at-uid map is reset below unless the intent turns this off.
        boolean needAppendAtInfo = IntentUtils.getBoolean(intent, "intent_key_need_append_at_info", true);

        MarkdownReplyInfo markdownReplyInfo = chatInputProxy.createMarkdownReply(message, userName, replyResult);
        if (markdownReplyInfo != null && markdownReplyInfo.isValid()) {
            // 获取输入缓存
            TextInputManager textInputManager = chatInputProxy.getTextInputManager();
            if (textInputManager != null) {
                markdownInputCache = textInputManager.markdownCache;
                if (markdownInputCache != null) {
                    chatInputProxy.setInputMode(1);
                    // The third argument is true only for a service-group reply that is not sent
                    // directly.
                    markdownInputCache.applyReply(markdownReplyInfo.content, markdownReplyInfo, replyResult != null && !isReplyDirectly, true, true);
                    if (needAppendAtInfo) {
                        if (markdownReplyInfo.atUids != null && !markdownReplyInfo.atUids.isEmpty()) {
                            // The map is copied before the reply info's own map is cleared, so the
                            // text manager keeps the ids. When there are no at-uids, null is set,
                            // dropping any earlier map.
                            textInputManager.setAtUidMap(new HashMap<>(markdownReplyInfo.atUids));
                            markdownReplyInfo.atUids.clear();
                        } else {
                            textInputManager.setAtUidMap(null);
                        }
                    }
                }
            }
            // Set whenever the reply info is valid, even when no cache was found. onCancel reads
            // the markdownInputCache field at cancel time, so it acts on whichever cache the
            // latest broadcast stored and returns if that is null.
            markdownReplyInfo.cancelCallback = new MarkdownReplyInfo.Callback() {
                @Override
                public void onCancel() {
                    if (markdownInputCache == null) {
                        return;
                    }

                    EditText inputEditText = null;
                    String text = null;
                    if (chatInputProxy.getInputBar() != null) {
                        inputEditText = chatInputProxy.getInputBar().getSendMessageEditText();
                        if (inputEditText != null && inputEditText.getText() != null) {
                            text = inputEditText.getText().toString();
                        }
                    }

                    // The current text is captured before the clear and written back after it,
                    // with the cursor at the end, so the user's typing survives the cancel.
                    markdownInputCache.clear();
                    chatInputProxy.setLayoutOffset(0);

                    if (inputEditText != null && !TextUtils.isEmpty(text)) {
                        // restore current input into EditText
                        inputEditText.setText(text);
                        inputEditText.setSelection(text.length());
                    }
                }
            };
        }

        // The rest needs an input bar with an edit text; without one, the at-uid map and the
        // preset text are skipped, though the markdown reply may already be applied.
        if (chatInputProxy.getInputBar() == null || chatInputProxy.getInputBar().getSendMessageEditText() == null) {
            return;
        }

        try {
            // A value that is not a HashMap throws ClassCastException, which the catch swallows,
            // so a malformed extra is ignored.
            HashMap<Long, String> atUids = (HashMap<Long, String>) IntentUtils.getObject(intent, "intent_key_at_uid_map");
            if (atUids != null) {
                // Merges into the proxy's existing map instead of replacing it.
                chatInputProxy.getAtUidMap().putAll(atUids);
            }
        } catch (Throwable e) {
            // ignore
        }

        String sendText = IntentUtils.getString(intent, "send_text");
        if (!TextUtils.isEmpty(sendText)) {
            // The preset text is parsed into a SpannableString before it goes to the input bar.
            SpannableString s = RichTextParser.parse(hostContext, sendText, 24.0F, false);
            chatInputProxy.getInputBar().setInputText(s);
        }

        // Sends at once only for a service-group broadcast marked reply-directly.
        if (replyResult != null && isReplyDirectly) {
            chatInputProxy.sendInputMessage();
        }
    }
}
