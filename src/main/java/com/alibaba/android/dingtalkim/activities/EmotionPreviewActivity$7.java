package com.alibaba.android.dingtalkim.activities;

import android.view.View;

/** A tap on "add to my stickers" saves the sticker as a favourite. */
final class EmotionPreviewActivity$7 implements View.OnClickListener {
    final EmotionPreviewActivity activity;

    EmotionPreviewActivity$7(EmotionPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.favoriteEmotion();
    }
}
