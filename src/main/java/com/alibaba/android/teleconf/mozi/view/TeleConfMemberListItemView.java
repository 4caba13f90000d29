package com.alibaba.android.teleconf.mozi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfPageItem;

/**
 * One row of a conference's member list: the member's id, whether they are in the conference and
 * whether their microphone is open. It follows the member's state changes while it shows them.
 */
public class TeleConfMemberListItemView extends LinearLayout implements ConfMember.StateChangeListener {
    public ConfMember member;
    public IConfSession session;
    private ConfPageItem pageItem;
    private final TextView text;

    public TeleConfMemberListItemView(Context context) {
        this(context, null);
    }

    public TeleConfMemberListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeleConfMemberListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text = new TextView(context);
        addView(text);
    }

    /** Shows the member as it is now; nothing for no member. */
    public void refresh() {
        ConfMember shown = member;
        if (shown == null) {
            text.setText(null);
            return;
        }
        text.setText(shown.getUid() + " " + shown.getAttendState() + (shown.isMicOpen() ? " mic on" : " mic off"));
    }

    /** The conference page that the row belongs to. */
    public void setFragmentProxy(ConfPageItem confPageItem) {
        pageItem = confPageItem;
    }

    @Override
    public void onStateChanged(ConfMember.StateChangeEvent event) {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }
}
