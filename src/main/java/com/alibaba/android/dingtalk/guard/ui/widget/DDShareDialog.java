/*
 * onCreate builds the layout in code, once, from the public fields, so changes after the first
 * show are not seen. The close mark dismisses by default. The share button only runs
 * confirmListener.
 */
package com.alibaba.android.dingtalk.guard.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * Asks the user to share something: a message, a share button (confirmListener) and a close mark
 * (closeListener). The caller sets the fields before the first show.
 */
public class DDShareDialog extends Dialog {
    public final Context context;
    public String message;
    public View.OnClickListener confirmListener;
    public View.OnClickListener closeListener;

    public DDShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels, truncated: density 3.0 gives 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(20);
        // A caller's closeListener replaces the default dismiss. It must dismiss the dialog itself
        // if the dialog should close.
        close.setOnClickListener(closeListener != null ? closeListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        root.addView(close, lp);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        Button share = new Button(context);
        share.setText(R.string.dt_alpha_onekeywifi_share_title);
        // The share button never dismisses the dialog. With a null confirmListener, a tap does
        // nothing.
        share.setOnClickListener(confirmListener);
        root.addView(share);
        setContentView(root);
    }
}
