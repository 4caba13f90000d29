/*
 * Shows an incoming link-mic call in a bottom dialog with refuse and accept actions and a
 * countdown that accepts on its own. A main-looper handler ticks once a second and writes the
 * remaining seconds into tv_tips. When the count reaches zero it calls acceptCall. dismiss clears
 * pending ticks, so the countdown stops once the dialog closes. Refusing sends message 4 and
 * accepting sends 5 to the listener.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import unnamed.AppContextHolder;
import unnamed.R;

public class LinkMicCallingDialog extends LinkMicDialog implements View.OnClickListener {
    /**
     * Seconds left before auto-accept. Starting at 5, the ticks show 5, 4, 3, 2, 1, and the sixth
     * tick, about five seconds after onCreate, accepts.
     */
    private          long     countdown = 5;
    private          TextView tipsView;
    private          Handler  handler   = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // countdown tick; the call is accepted automatically when it runs out
                case 2018:
                    // A tick that arrives after the dialog is hidden does nothing and schedules no
                    // further tick.
                    if (isShowing()) {
                        if (countdown <= 0) {
                            acceptCall();
                            dismiss();
                        } else {
                            Context context = AppContextHolder.getInstance().getContext();
                            tipsView.setText(context.getString(R.string.dt_live_anchor_calling_msg_var1_v2, String.valueOf(countdown)));
                            countdown -= 1;
                            handler.sendEmptyMessageDelayed(2018, 1000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public LinkMicCallingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_linkmic_calling);

        View refuseView = findViewById(R.id.tv_refused);
        if (refuseView != null) {
            refuseView.setOnClickListener(this);
        }
        View acceptView = findViewById(R.id.tv_accept);
        if (acceptView != null) {
            acceptView.setOnClickListener(this);
        }
        tipsView = (TextView)findViewById(R.id.tv_tips);

        // Starts the countdown at once. tipsView must already be assigned, because the first tick
        // writes to it.
        handler.sendEmptyMessage(2018);
    }

    @Override
    public void dismiss() {
        // Removing all pending messages here stops the countdown on every close path: refuse,
        // accept, auto-accept and cancel.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_refused) {
            dismiss();
            if (listener != null) {
                Message msg = Message.obtain();
                msg.what = 4;
                listener.onMessage(msg);
            }
        } else if (id == R.id.tv_accept) {
            acceptCall();
        }
    }

    private void acceptCall() {
        dismiss();
        if (listener != null) {
            Message msg = Message.obtain();
            msg.what = 5;
            listener.onMessage(msg);
        }
    }
}
