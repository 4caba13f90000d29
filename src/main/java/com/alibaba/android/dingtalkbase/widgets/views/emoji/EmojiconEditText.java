/*
 * An EditText with no behaviour of its own: its three constructors pass the context, attributes
 * and default style attribute straight to EditText.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

public class EmojiconEditText extends android.widget.EditText {
    public EmojiconEditText(android.content.Context context) {
        super(context);
    }

    public EmojiconEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
