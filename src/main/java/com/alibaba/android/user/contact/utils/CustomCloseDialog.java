/*
 * Builds its whole layout in code in onCreate: the close mark, an optional title and text, then a
 * row of up to two equal-width buttons. The text fields and the button setters are read only
 * there, so they must be set before the dialog is first created; later changes don't show.
 */
package com.alibaba.android.user.contact.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation dialog with a title, a text, a left and a right button, and a close ("×") button
 * at the top that only dismisses it. The buttons' listeners decide whether the dialog is dismissed.
 */
public class CustomCloseDialog extends Dialog {
    /**
     * Public and read only in onCreate; null or empty leaves the title out, and the same holds for
     * content.
     */
    public String title;
    public String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public CustomCloseDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so calls can be chained; a null text leaves the button out, while an empty text
     * still adds a blank button.
     */
    public CustomCloseDialog setLeftButton(String text, View.OnClickListener listener) {
        leftText = text;
        leftListener = listener;
        return this;
    }

    public CustomCloseDialog setRightButton(String text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView below, since a window feature can't be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels: at density 2.0 this is 32 px, which gives 16 px above the close mark
        // and 32 px on the other sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(20);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = android.view.Gravity.END;
        root.addView(close, closeParams);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setPadding(0, pad / 2, 0, pad);
            root.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Left goes first, then right; each button gets weight 1, so two buttons split the row in
        // halves and a single one fills it.
        addButton(buttons, leftText, leftListener);
        addButton(buttons, rightText, rightListener);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
