/*
 * Routes a click on an emotion grid cell by what the cell holds. The delete cell erases one
 * character and the add-favourite cell opens EmotionFavActivity. A stored emotion is sent as a
 * message. Static and dynamic emoji are parsed into spans and inserted at the cursor of the
 * send-message field. Every click first collapses the input layout with setExpanded(false). Emoji
 * inserts are reported to statistics by name, and dynamic emoji are also recorded in usage
 * history.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.DynamicEmojiParser;
import unnamed.EmojiInfo;
import unnamed.EmojiParser;
import unnamed.EmojiUsageRecorder;
import unnamed.LocalImageCache;
import com.alibaba.android.rimet.R;

final class ChatMsgActivity$23 implements EmotionGridView.OnItemClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$23(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onItemClick(EmotionGridView.EmotionItem item) {
        this.activity.onPrepareLayout.setExpanded(false);
        // Cells are checked by resource id before their data, so the delete and add-favourite
        // cells win even if they carry data.
        if (item.resId == R.drawable.emotion_delete) {
            // Builds a soft-keyboard ACTION_DOWN event for KEYCODE_DEL (67) and dispatches it to
            // the edit text, so deletion goes through the field's normal backspace handling.
            this.activity.onPrepareLayout.getSendMessageEditText().dispatchKeyEvent(new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6));
        } else if (item.resId == R.drawable.emotion_bg_fav_add) {
            this.activity.startActivity(new Intent(this.activity, EmotionFavActivity.class));
        } else if (item.data != null && (item.data instanceof EmotionDetailObject)) {
            // The throttled send in ChatMsgActivity$23$1 is handed to AppUtils.thread, keyed by
            // the activity class name, rather than run inline in this callback.
            AppUtils.thread(ChatMsgActivity.class.getName()).start(new ChatMsgActivity$23$1(this, item));
        } else if (item.data != null && (item.data instanceof LocalImageCache.StaticEmotionIdentifier)) {
            LocalImageCache.StaticEmotionIdentifier staticEmotionIdentifier = (LocalImageCache.StaticEmotionIdentifier) item.data;
            SpannableString spannable = EmojiParser.getInstance().parse(this.activity.context, staticEmotionIdentifier.name, this.activity.getInputPanelVisibility);
            // The cursor position is read at insert time. A null span inserts nothing, but the
            // click is still reported when the name is non-empty.
            int selectionStart = this.activity.onPrepareLayout.getSendMessageEditText().getSelectionStart();
            if (spannable != null) {
                this.activity.onPrepareLayout.getSendMessageEditText().getText().insert(selectionStart, spannable);
            }
            if (!TextUtils.isEmpty(staticEmotionIdentifier.name)) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("name", staticEmotionIdentifier.name);
                CallbackProxyFactory.statistics().ctrlClicked("dt_im_emoji_click", hashMap);
            }
        } else if (item.data != null && (item.data instanceof EmojiInfo)) {
            EmojiInfo emojiInfo = (EmojiInfo) item.data;
            if (!TextUtils.isEmpty(emojiInfo.name)) {
                // Usage is recorded before parsing, so a dynamic emoji counts as used even if
                // parsing returns null.
                EmojiUsageRecorder.getInstance().record(emojiInfo.name);
            }
            SpannableString spannable = DynamicEmojiParser.getInstance().parse(this.activity.context, emojiInfo.name, this.activity.getInputPanelVisibility);
            int selectionStart = this.activity.onPrepareLayout.getSendMessageEditText().getSelectionStart();
            if (spannable != null) {
                this.activity.onPrepareLayout.getSendMessageEditText().getText().insert(selectionStart, spannable);
            }
            if (!TextUtils.isEmpty(emojiInfo.name)) {
                Map<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("name", emojiInfo.name);
                CallbackProxyFactory.statistics().ctrlClicked("dt_im_dynamic_emoji_click", hashMap2);
            }
        }
    }
}
