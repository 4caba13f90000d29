/*
 * Header view for an enterprise red-packet detail screen; it inflates its layout into itself and
 * exposes the child views as public fields. formatMyBalance writes a "saved to" sentence into the
 * balance text, and its trailing part is tinted and clickable. Which trailing string is used
 * depends on whether AlipayAccountStore reports a bound account. A tap on that part hands the
 * hosting Activity to RedPacketInterface. The constructor must have found balance in the layout
 * before formatMyBalance is called.
 */
package com.alibaba.android.dingtalk.redpackets.views;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;

import unnamed.AlipayAccountStore;
import com.alibaba.android.rimet.R;
import unnamed.Logger4;
import unnamed.AppStringUtils;

public class RedPacketsDetailHeaderEnterpriseB2C extends FrameLayout {
    public View divider;
    public View layoutAmount;
    public TextView tips;
    public TextView amount;
    public TextView enterprise;
    public TextView time;
    public TextView balance;
    //展示领取的红包的用户列表
    public TextView receiverList;

    public RedPacketsDetailHeaderEnterpriseB2C(Context context) {
        this(context, null);
    }

    public RedPacketsDetailHeaderEnterpriseB2C(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children to this FrameLayout, which
        // the findViewById calls below depend on; an id absent from the layout leaves its field
        // null.
        View.inflate(getContext(), R.layout.header_packest_enterprise_b2c, this);

        divider = findViewById(R.id.divider);
        layoutAmount = findViewById(R.id.layout_amount);
        tips = (TextView) findViewById(R.id.tv_tips);
        amount = (TextView) findViewById(R.id.tv_amount);
        enterprise = (TextView) findViewById(R.id.tv_enterprise);
        time = (TextView) findViewById(R.id.tv_time);
        balance = (TextView) findViewById(R.id.tv_balance);
        receiverList = (TextView) findViewById(R.id.receiver_list);
    }

    /**
     * 格式化资金去向
     */
    public void formatMyBalance() {
        ClickableSpan clickableSpan = new ClickableSpan() {

            // The empty body drops ClickableSpan's default link colour and underline, so the
            // yellow ForegroundColorSpan is the only styling on the clickable part.
            @Override
            public void updateDrawState(TextPaint ds) {
                // not change anything
            }

            @Override
            public void onClick(View widget) {
                // Both calls need an Activity, so a tap does nothing when the view was built with
                // any other Context; the boolean from c() picks which of the two calls runs.
                if (getContext() instanceof Activity) {
                    if(RedPacketInterface.a().c()) {
                        RedPacketInterface.a().c((Activity)getContext());
                    } else {
                        RedPacketInterface.a().a((Activity)getContext());
                    }
                }
            }
        };

        String saveTo = getContext().getString(R.string.dt_redenvelop_money_have_saved_to);
        int highlightColor = getResources().getColor(R.color.redpackets_normal_yellow);
        ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String myWallet;
        int clickableStart;
        int clickableEnd;

        try {
            String boundAlipay = AlipayAccountStore.getBoundAlipay();
            if (TextUtils.isEmpty(boundAlipay)) {
                ssb.append(saveTo);
                myWallet = getContext().getString(R.string.dt_pay_my_wallet);
                ssb.append(myWallet);
                // The clickable range starts right after the prefix. Example: with a 6-char prefix
                // and a 4-char wallet string, both spans cover offsets 6 to 10.
                clickableStart = saveTo.length();
                clickableEnd = clickableStart + myWallet.length();
            } else {
                ssb.append(saveTo);
                myWallet = getContext().getString(R.string.redpackets_picked_tips_binded);
                ssb.append(myWallet);
                clickableStart = saveTo.length();
                clickableEnd = clickableStart + myWallet.length();
            }
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the colour and
            // click ranges.
            ssb.setSpan(fcs, clickableStart, clickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan, clickableStart, clickableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            balance.setText(ssb);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // so tapping would do nothing.
            balance.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // Any exception inside the block, including one from the account lookup, is only
            // logged; the method returns without rethrowing.
            Logger4.log("red_packets", null, AppStringUtils.join(new String[]{"formatMyBalance error=", e.getMessage()}));
        }
    }
}
