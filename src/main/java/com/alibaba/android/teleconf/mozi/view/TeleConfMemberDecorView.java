package com.alibaba.android.teleconf.mozi.view;

import android.content.Context;

import com.alibaba.android.moziapp.ui.BaseMemberDecorView;

/** The conference screens' layer over a member's video tile. */
public class TeleConfMemberDecorView extends BaseMemberDecorView {
    public TeleConfMemberDecorView(Context context) {
        super(context);
    }
}
