/*
 * Shows the local camera preview in a bottom dialog before a link-mic request is sent. onCreate
 * starts the current player controller's preview inside layout_preview. onDismiss stops it; the
 * constructor registers this dialog as its own dismiss listener, so every close path ends the
 * preview. The later button only closes the dialog; the request button closes it and sends message
 * 3 to the listener.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.LivePushEngine;
import unnamed.LivePlayerManager;
import unnamed.R;

public class LinkMicPreviewDialog extends LinkMicDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    public LinkMicPreviewDialog(Context context) {
        super(context);
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_linkmic_preview);

        View laterView = findViewById(R.id.btn_later);
        if (laterView != null) {
            laterView.setOnClickListener(this);
        }
        View requestView = findViewById(R.id.btn_request);
        if (requestView != null) {
            requestView.setOnClickListener(this);
        }
        // With no player controller, nothing is previewed, and onDismiss skips the stop in the
        // same way.
        LivePushEngine playerController = LivePlayerManager.getInstance().getPlayerController();
        if (playerController != null) {
            playerController.startLocalPreview((RelativeLayout)findViewById(R.id.layout_preview));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_later) {
            dismiss();
        } else if (id == R.id.btn_request) {
            // Dismissing first lets onDismiss stop the preview before the listener acts on message
            // 3.
            dismiss();
            if (listener != null) {
                Message msg = Message.obtain();
                msg.what = 3;
                listener.onMessage(msg);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LivePushEngine playerController = LivePlayerManager.getInstance().getPlayerController();
        if (playerController != null) {
            playerController.stopLocalPreview();
        }
    }
}
