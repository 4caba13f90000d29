/*
 * Click listener for the red packet image. When the captured red packet has a URL, it opens that
 * URL through MainModuleInterface, clears the stored red packet and hides the image.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.model.ConnectionRedPacketObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.pnf.dex2jar1;

final class HomeActivity$11 implements View.OnClickListener {
    final HomeActivity activity;
    final ConnectionRedPacketObject redPacket;

    HomeActivity$11(HomeActivity activity, ConnectionRedPacketObject redPacket) {
        this.activity = activity;
        this.redPacket = redPacket;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // A null red packet or an empty URL makes the click a no-op, leaving the image visible and
        // the red packet uncleared.
        if(this.redPacket != null && !TextUtils.isEmpty(this.redPacket.url)) {
            Uri uri = Uri.parse(this.redPacket.url);
            MainModuleInterface.getInstance().openUri((Activity)this.activity, uri, (Bundle)null);
            AccountInterface.getInstance().clearRedPacket();
            // 8 is View.GONE, so the hidden image also gives up its layout space.
            this.activity.redPacketImage.setVisibility(8);
        }

    }
}
