/*
 * Shows the users in the link-mic hands-up queue in a bottom dialog and turns taps into numbered
 * messages for the inherited listener. The constructor builds a HandsUpListAdapter for the call
 * type and registers this dialog as the adapter's click listener. Clicks from views the adapter
 * wires up and from the action button therefore both arrive in onClick. onCreate binds the adapter
 * and sets up the action button; updateList later replaces the data shown. Each handled click
 * dismisses the dialog before it messages the listener.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.HandsUpListAdapter;
import unnamed.LivePlayerManager;
import unnamed.R;

public class LinkMicCallListDialog extends LinkMicDialog implements View.OnClickListener {
    private int                callType;
    private HandsUpListAdapter adapter;

    public LinkMicCallListDialog(Context context, int callType) {
        super(context);
        this.callType = callType;
        this.adapter = new HandsUpListAdapter(getContext(), callType);
        this.adapter.onClickListener = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_linkmic_call_list);

        // Only an Activity host can report its requested orientation; for any other context or
        // orientation, the root keeps the height from its XML layout.
        boolean landscape = getDialogActivity() instanceof Activity
                && ((Activity) getDialogActivity()).getRequestedOrientation()
                == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // In landscape the list gets a fixed height
        if (landscape) {
            View rootView = findViewById(R.id.layout_root);
            if (rootView != null && rootView.getLayoutParams() != null) {
                rootView.getLayoutParams().height = AppUtils.dp2px(getContext(), 250.0F);
                rootView.requestLayout();
            }
        }

        ListView listView = (ListView)findViewById(R.id.hands_up_list_view);
        if (listView != null) {
            listView.setAdapter(adapter);
            // When the adapter has no items, the ListView hides itself and shows tv_empty instead.
            listView.setEmptyView(findViewById(R.id.tv_empty));
        }
        Button actionButton = (Button)findViewById(R.id.btn_action);
        if (actionButton != null) {
            // Call type 0 hides the action button. Any other type shows it as a cancel or
            // raise-hands button, chosen by whether the room id equals the current uid. onClick
            // repeats the same test to pick message 2 or 1.
            if (callType == 0) {
                actionButton.setVisibility(View.GONE);
            } else {
                String self = String.valueOf(UserAccountManager.getInstance().getCurrentUid());
                if (TextUtils.equals(LivePlayerManager.getInstance().roomId, self)) {
                    actionButton.setText(R.string.dt_live_linkmic_hands_up_cancel);
                } else {
                    actionButton.setText(R.string.dt_live_linkmic_hands_up);
                }
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Sets the given uid list as the adapter's data and notifies the adapter, so the bound
     * ListView re-reads its rows.
     */
    public final void updateList(List<Long> uidList) {
        HandsUpListAdapter adapter = this.adapter;
        adapter.uidList = uidList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Message msg;
        // The dialog is dismissed before the listener check, so a tap closes it even when nobody
        // listens. Message 0 carries the clicked view's tag as its object.
        if (id == R.id.btn_connect) {
            dismiss();
            if (listener == null) {
                return;
            }
            msg = Message.obtain();
            msg.what = 0;
            msg.obj = v.getTag();
        } else if (id == R.id.btn_action) {
            dismiss();
            if (listener == null) {
                return;
            }
            msg = Message.obtain();
            // Call type 0 sends 3 with the view's tag; otherwise it sends 2 when the room id
            // equals the current uid, else 1.
            if (callType == 0) {
                msg.what = 3;
                msg.obj = v.getTag();
            } else {
                String self = String.valueOf(UserAccountManager.getInstance().getCurrentUid());
                if (TextUtils.equals(LivePlayerManager.getInstance().roomId, self)) {
                    msg.what = 2;
                } else {
                    msg.what = 1;
                }
            }
        } else {
            return;
        }

        listener.onMessage(msg);
    }
}
