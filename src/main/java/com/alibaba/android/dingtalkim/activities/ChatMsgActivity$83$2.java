package com.alibaba.android.dingtalkim.activities;

import android.text.SpannableString;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.NameResult;
import unnamed.AppStringUtils;

final class ChatMsgActivity$83$2 implements Callback {
    final EmojiconEditText val$editText;
    final UserIdentityObject val$identity;
    final ChatMsgActivity$83 this$1;

    ChatMsgActivity$83$2(ChatMsgActivity$83 outer, UserIdentityObject userIdentityObject, EmojiconEditText emojiconEditText) {

        this.this$1 = outer;
        this.val$identity = userIdentityObject;
        this.val$editText = emojiconEditText;
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onSuccess(Object obj) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        NameResult nameResult = (NameResult) obj;
        if (nameResult != null && nameResult.hasName()) {
            if (!this.this$1.activity.atNameMap.containsKey(this.val$identity.uid)) {
                this.this$1.activity.atNameMap.put(this.val$identity.uid, nameResult.name);
            }
            SpannableString spannableString = new SpannableString(AppStringUtils.concat("@", nameResult.name, "\u0007"));
            spannableString.setSpan(" ", spannableString.length() - 1, spannableString.length(), 17);
            this.val$editText.append(spannableString);
            ChatMsgActivity.resetInputText(this.this$1.activity);
        }
    }

    @Override
    public final void onException(String code, String reason) {

    }
}
