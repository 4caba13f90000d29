/*
 * Records a tracking event when an emotion category in the emotion footer is tapped. Category
 * types 1, 2 and 3 each map to a fixed action name. A null category or any other type sends
 * nothing.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.pnf.dex2jar1;

import unnamed.EmotionCategory;
import unnamed.ChatStatistics;

final class ChatMsgActivity$17 implements EmotionFooterView.OnCategoryClickListener {
    final /* synthetic */ ChatMsgActivity outer;

    ChatMsgActivity$17(ChatMsgActivity this$0) {
        this.outer = this$0;
    }

    @Override
    public final void onClick(EmotionCategory emotionCategory) {
        String actionName = null;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (emotionCategory != null) {
            // Types outside 1 to 3 leave actionName null, so the empty check below skips the
            // commit.
            switch (emotionCategory.type) {
                case 1:
                    actionName = "ClickEmojiIcon";
                    break;
                case 2:
                    actionName = "ClickEmotionCollectionIcon";
                    break;
                case 3:
                    actionName = "ClickEmotionOtherIcon";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(actionName)) {
                // The same action name is passed as both event arguments, with no extra data.
                ChatStatistics.commit(this.outer.conversation, actionName, actionName, null);
            }
        }
    }
}
