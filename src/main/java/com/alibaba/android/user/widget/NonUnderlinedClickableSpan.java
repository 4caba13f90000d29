package com.alibaba.android.user.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.alibaba.android.rimet.R;

/** A link within text, in the link colour and without the underline. */
public abstract class NonUnderlinedClickableSpan extends ClickableSpan {

    private final int color;

    public NonUnderlinedClickableSpan(Context context) {
        this.color = context.getResources().getColor(R.color.text_color_blue);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
