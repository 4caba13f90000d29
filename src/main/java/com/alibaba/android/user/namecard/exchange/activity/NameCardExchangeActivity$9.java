/*
 * On a click, this handler first uploads a click event tagged RoomQrcode. It then asks the
 * activity's presenter to show the QR code for the activity's room model, read at the moment of
 * the click.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;

final class NameCardExchangeActivity$9 implements View.OnClickListener {
    final NameCardExchangeActivity activity;

    NameCardExchangeActivity$9(NameCardExchangeActivity nameCardExchangeActivity) {
        this.activity = nameCardExchangeActivity;
    }

    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("RoomQrcode");
        this.activity.presenter.showRoomQrcode(this.activity.roomModel);
    }
}
