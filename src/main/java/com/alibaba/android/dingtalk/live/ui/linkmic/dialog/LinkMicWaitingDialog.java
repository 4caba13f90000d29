package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/** Shown at the bottom while a link-mic request waits for the anchor; it has no buttons. */
public class LinkMicWaitingDialog extends LinkMicDialog {
    public LinkMicWaitingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(getContext());
        tips.setText(R.string.dt_lv_link_mic_waiting);
        tips.setPadding(32, 32, 32, 32);
        setContentView(tips);
    }
}
