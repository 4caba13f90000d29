/*
 * Builds a form for the amount, count and wishes, whose Send button checks the input and asks the
 * presenter to start payment. The presenter works through this view's contract methods:
 * showPayDialog confirms the amount and method, and onSendConfirmed sends directly. From the pay
 * dialog the user can open PaySelectDialogActivity with request 1. onActivityResult then hands the
 * chosen method back to the presenter. Count and wishes are read again at send time, not when Send
 * was pressed.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.dingtalk.redpackets.activities.PaySelectDialogActivity;
import com.alibaba.android.dingtalk.redpackets.dialog.BalancePayDialog;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsCongsEdt;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsCountEdt;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsMoneyEdt;
import com.alibaba.android.rimet.R;

import unnamed.AppUtils;
import unnamed.RedPacketUtils;
import unnamed.SendNormalRedPacketsContract;
import unnamed.SendNormalRedPacketsPresenter;

/**
 * A group's random red packet (type 0): a total amount split at random into the given number of
 * packets, at least 0.01 each and at most 200000 in all.
 */
public class SendRandomRedPacketsFragment extends SendFragment implements SendNormalRedPacketsContract.IView {
    private SendNormalRedPacketsContract.IPresenter presenter;
    private RedpacketsMoneyEdt moneyEdit;
    private RedpacketsCountEdt countEdit;
    private RedpacketsCongsEdt congratsEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_random;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the superclass builds the view, with this fragment as its view and the
        // activity as context.
        presenter = new SendNormalRedPacketsPresenter(this, getActivity());
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        sendButton = (Button) mRootView.findViewById(R.id.send);
        moneyEdit = (RedpacketsMoneyEdt) mRootView.findViewById(R.id.edt_redpackets_money);
        countEdit = (RedpacketsCountEdt) mRootView.findViewById(R.id.edt_redpackets_count);
        congratsEdit = (RedpacketsCongsEdt) mRootView.findViewById(R.id.edt_congratulations);
        // Pre-fills the wishes from the inherited congratulations value only when it has text.
        if (!TextUtils.isEmpty(congratulations)) {
            congratsEdit.setText(congratulations);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double total = moneyEdit.getTextDouble();
                int count = getCount();
                // A zero amount or a zero count is ignored without a message; unreadable count
                // text counts as zero.
                if (total <= 0d || count <= 0) {
                    return;
                }
                // Example: 300000 gives the maximum toast; 0.05 over 10 packets is 0.005 each and
                // gives the minimum toast; 10 over 5 is 2 each and reaches startPay(10).
                if (total > 200000d) {
                    AppUtils.showToast(getString(R.string.redpackest_max_money));
                } else if (total / count < 0.01d) {
                    AppUtils.showToast(getString(R.string.redpackets_min_money_each));
                } else {
                    presenter.startPay(total);
                }
            }
        });
        return mRootView;
    }

    /**
     * Spaces are trimmed, and empty or non-numeric text gives 0, so " 5 " is 5 and "abc" is 0.
     */
    private int getCount() {
        try {
            return Integer.parseInt(countEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getWishes() {
        String wishes = congratsEdit.getText().toString();
        // Blank wishes fall back to the hint's text when there is a hint; with no hint the blank
        // text itself is returned.
        return TextUtils.isEmpty(wishes.trim()) && congratsEdit.getHint() != null ? congratsEdit.getHint().toString() : wishes;
    }

    /** The page was selected: the amount takes the focus. */
    public void focusAmount() {
        // Null until onCreateView has run, so a call before that does nothing.
        if (moneyEdit != null) {
            moneyEdit.requestFocusFromTouch();
        }
    }

    @Override
    public void showPayDialog(final int payMethod, final double payMoney, final double quota) {
        // The dialog carries the method, amount and quota the contract call passed in.
        final BalancePayDialog payDialog = new BalancePayDialog(payMethod, getActivity());
        payDialog.payMoney = payMoney;
        payDialog.quota = quota;
        payDialog.selectPayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
                Intent intent = new Intent(getContext(), PaySelectDialogActivity.class);
                // The balance choice is enabled only when the quota covers the amount: a quota of
                // 5 against 8 disables it.
                intent.putExtra("balance_enable", quota >= payMoney);
                intent.putExtra("balance_quota", quota);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        };
        payDialog.payClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
                // The method is applied before the send, and the send uses the dialog's amount
                // with the count and wishes as they are now.
                changePayMethod(payMethod);
                sendRedPacket(RedPacketUtils.formatMoney(payMoney), getCount(), null, 0, getWishes(), payMethod);
            }
        };
        payDialog.show();
    }

    @Override
    public void onSendConfirmed(double money) {
        // This direct path always sends with pay method 0.
        sendRedPacket(RedPacketUtils.formatMoney(money), getCount(), null, 0, getWishes(), 0);
    }

    @Override
    public void showProcessing() {
        showProgress(R.string.redpackets_processing);
    }

    @Override
    public void hideProcessing() {
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pressing back in the select screen sends no intent, so data is null and nothing happens.
        // A cleared amount also stops the presenter from being called. Otherwise the result code
        // is the chosen method.
        if (requestCode == 1 && data != null && moneyEdit.getTextDouble() > 0d) {
            presenter.onPayMethodSelected(resultCode);
        }
    }
}
