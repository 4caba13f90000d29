/*
 * Builds a layout of icon, title, message and two buttons once, in the constructor, so the setters
 * can fill it before or after the dialog is shown. The icon and both buttons start hidden and
 * appear when setIcon or a button setter is called, while the title and message views are always
 * in the layout. Every setter except setTitle returns the dialog for chaining, and the getters
 * hand out the views for styling the setters do not cover.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an icon on top, a title, a message and up to two buttons. Each button runs its
 * listener; the listener decides whether the dialog closes.
 */
public class CustomDialogV3 extends Dialog {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;

    public CustomDialogV3(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // These padding values are raw pixels, not scaled by density.
        root.setPadding(48, 48, 48, 24);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        // Negative sits left of positive, and equal weights give each half the row; a hidden
        // button takes no room, so the other one fills the row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(iconView);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public CustomDialogV3 setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the title view in the layout rather than the
     * window title.
     */
    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CustomDialogV3 setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    public CustomDialogV3 setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    /**
     * A tap runs only the listener and nothing here closes the dialog, so the listener has to call
     * dismiss. With a null listener the button still shows.
     */
    public CustomDialogV3 setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setText(resId);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Calling this again replaces the text and listener of the same single positive button.
     */
    public CustomDialogV3 setPositiveButton(int resId, View.OnClickListener listener) {
        positiveButton.setText(resId);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The getters return the live views, so changes made through them show at once.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }
}
