/*
 * Builds a vertical layout in code: a horizontal row with an EmojiconEditText and a send button,
 * then a panel view that starts hidden. Callers reach the field and the button through getters and
 * show or hide the public panelView; isInputPanelShowing reports its visibility.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;

/**
 * The input bar under a list: a text field with a send button, and below it the panel (emotions)
 * that opens in place of the keyboard.
 */
public class InputPanelView extends LinearLayout {
    private EmojiconEditText sendMessageEditText;
    private Button sendButton;
    public View panelView;

    public InputPanelView(Context context) {
        super(context);
        init(context);
    }

    public InputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        sendMessageEditText = new EmojiconEditText(context);
        // Zero width with weight 1 lets the field take all the width the send button leaves.
        bar.addView(sendMessageEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        bar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts GONE, so only the text row shows until a caller makes the panel visible.
        panelView = new LinearLayout(context);
        panelView.setVisibility(GONE);
        addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EmojiconEditText getSendMessageEditText() {
        return sendMessageEditText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public boolean isInputPanelShowing() {
        // panelView is a public field that callers may replace, so a null panel counts as not
        // showing.
        return panelView != null && panelView.getVisibility() == VISIBLE;
    }

    public void setVoiceRecord(boolean flag) {
    }
}
