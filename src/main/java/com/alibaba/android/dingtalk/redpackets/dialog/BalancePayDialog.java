/*
 * Builds a dialog that confirms a red packet payment. The caller sets the public fields and
 * listeners after construction and before show(), because the Dialog's onCreate reads them once,
 * on first show. Money is shown with two decimals, so a payMoney of 12.5 appears as "12.50".
 */
package com.alibaba.android.dingtalk.redpackets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * Confirms a red packet's payment: the amount and the pay method (2: the balance, with what it
 * holds; else the payment provider). "Pay" runs payClickListener, "Change" selectPayClickListener.
 */
public class BalancePayDialog extends Dialog {
    /**
     * Read only in onCreate, so a change after the first show() leaves the text as it was.
     */
    public double payMoney;
    public double quota;
    public View.OnClickListener payClickListener;
    public View.OnClickListener selectPayClickListener;

    /**
     * Fixed when the dialog is built: 2 gives the balance line with the quota, and any other value
     * gives the payment provider line.
     */
    private final int payMethod;

    public BalancePayDialog(int payMethod, Context context) {
        super(context);
        this.payMethod = payMethod;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redpackets_balance_pay);
        ((TextView) findViewById(R.id.tv_pay_money)).setText(getContext().getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", payMoney)));
        ((TextView) findViewById(R.id.tv_pay_method)).setText(payMethod == 2
                ? getContext().getString(R.string.redpackets_pay_by_balance, String.format("%.2f", quota))
                : getContext().getString(R.string.redpackets_pay_by_provider));
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open unless the listener dismisses it; without
                // one, the button only closes the dialog.
                if (payClickListener != null) {
                    payClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_select_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the pay button, so a dialog with no listeners set simply closes on
                // either button.
                if (selectPayClickListener != null) {
                    selectPayClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
