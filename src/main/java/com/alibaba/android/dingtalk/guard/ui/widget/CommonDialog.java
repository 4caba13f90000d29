/*
 * onCreate builds the view tree in code, once, from the public fields. Those fields only take
 * effect if they are set before the first show. setMessage and setImage store their value and,
 * once onCreate has made the views, push it to them at once. So these two work both before and
 * while the dialog shows. The button runs the caller's listener and then dismisses.
 */
package com.alibaba.android.dingtalk.guard.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The network setup's dialog: a title, a message and a picture, with a spinner while something
 * runs, a close mark and one button. The caller sets the fields before the first show; the
 * message and picture may change while it shows.
 */
public class CommonDialog extends Dialog {
    public final Context context;
    public String title;
    public String buttonText;
    public View.OnClickListener buttonListener;
    public boolean showCloseIcon;
    public boolean showLoading;
    public boolean hideButton;

    /**
     * Kept apart from the views, so values set before onCreate are applied when the views are
     * made.
     */
    private String message;
    private int imageRes;
    private TextView messageView;
    private ImageView imageView;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
        // messageView is null until onCreate. Until then the stored message is what onCreate uses.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setImage(int imageRes) {
        this.imageRes = imageRes;
        if (imageView != null) {
            showImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels, and the cast truncates. At density 2.0 this gives 32 px; at
        // density 2.625 it gives 42.0, so 42 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (showCloseIcon) {
            TextView close = new TextView(context);
            close.setText("\u00d7");
            close.setTextSize(20);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END;
            root.addView(close, lp);
        }
        imageView = new ImageView(context);
        root.addView(imageView);
        // Applies any image set before creation. With imageRes still 0, the view is gone.
        showImage();
        if (showLoading) {
            root.addView(new ProgressBar(context));
        }
        TextView titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setText(title);
        // A null title hides the view, so it leaves no empty line.
        titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        if (!hideButton) {
            Button button = new Button(context);
            // Without buttonText, the button shows the platform's OK string.
            button.setText(buttonText != null ? buttonText : context.getString(android.R.string.ok));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, while the dialog still shows. The dialog
                    // closes whether or not a listener is set.
                    if (buttonListener != null) {
                        buttonListener.onClick(v);
                    }
                    dismiss();
                }
            });
            root.addView(button);
        }
        setContentView(root);
    }

    private void showImage() {
        // Resource id 0 is never a valid resource, so 0 stands for no image and hides the view.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
