/*
 * Fills the chat red-packet banner from a map of red packets and picks how it appears. It looks up
 * the banner view and sets its close method to 1. With a non-empty map it binds the data and the
 * conversation and tracks the display. A null or empty map sets the banner GONE.
 */
package com.alibaba.android.dingtalkim.activities;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalkim.views.IMBanner;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Iterator;

import nl.dionsegijn.konfetti.KonfettiView;

import unnamed.BannerTracker;
import unnamed.ConfettiHelper;
import com.alibaba.android.rimet.R;

final class ChatMsgActivity$54$1 implements Runnable {
    final ChatMsgActivity$54 outer;
    /**
     * Keys are red packet bodies; the values are not read here.
     */
    final HashMap data;

    ChatMsgActivity$54$1(ChatMsgActivity$54 outer, HashMap data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        this.outer.activity.imBanner = (IMBanner) this.outer.activity.findViewById(R.id.chat_banner);
        this.outer.activity.imBanner.setCloseMethod(1);
        if (this.data != null && this.data.size() > 0) {
            this.outer.activity.imBanner.setData(this.data);
            this.outer.activity.imBanner.setCurrentConversation(this.outer.activity.conversation);
            BannerTracker.track(this.outer.activity.conversation);
            boolean isEnterpriseB2C = false;
            // Only the first red packet decides the banner style
            Iterator<RedPacketsMessageBodyDo> values = this.data.keySet().iterator();
            if (values.hasNext()) {
                RedPacketsMessageBodyDo redPacketsMessageBodyDo = values.next();
                if (redPacketsMessageBodyDo.type == 4) {
                    isEnterpriseB2C = true;
                }
            }
            if (isEnterpriseB2C) {
                ConfettiHelper.show(this.outer.activity.imBanner, (KonfettiView) this.outer.activity.findViewById(R.id.confetti));
            } else {
                this.outer.activity.imBanner.setVisibility(0);
            }
        } else {
            this.outer.activity.imBanner.setVisibility(8);
        }
    }
}
