/*
 * Runs the screen for sending one red packet. Edits to the amount field keep the send button's
 * label and enabled state in step with the typed value, and tapping send passes the amount to the
 * presenter's startPay. The presenter answers through the view methods here: showPayDialog asks
 * the user to confirm a payment, while onSendConfirmed sends at once with pay method 0. From the
 * payment dialog the user either pays, which sends once the dialog has closed, or picks another
 * method. Picking another method opens PaySelectDialogActivity with request code 1, and its result
 * goes back to the presenter's onPayMethodSelected. Every send falls back to the congratulations
 * field's hint when the typed greeting is blank.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.dingtalk.redpackets.activities.PaySelectDialogActivity;
import com.alibaba.android.dingtalk.redpackets.dialog.BalancePayDialog;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsCongsEdt;
import com.alibaba.android.dingtalk.redpackets.views.RedpacketsMoneyEdt;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.R;
import unnamed.RedPacketUtils;
import unnamed.SendNormalRedPacketsContract;
import unnamed.SendNormalRedPacketsPresenter;
import unnamed.AppStringUtils;

public class SendNormalRedPacketsFragment extends SendFragment implements SendNormalRedPacketsContract.IView {
    private static final String TAG = SendNormalRedPacketsFragment.class.getSimpleName();
    /**
     * Built in onCreateView and used by the click and result handlers, so those handlers rely on
     * onCreateView having run first.
     */
    private SendNormalRedPacketsContract.IPresenter presenter;
    private RedpacketsMoneyEdt moneyEdit;
    private RedpacketsCongsEdt congratsEdit;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_send_normal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        this.presenter = new SendNormalRedPacketsPresenter(this, getActivity());
        // The parent supplies the root view, so every findViewById lookup below depends on this
        // call coming first.
        this.mRootView = super.onCreateView(inflater, container, savedInstanceState);
        this.sendButton = (Button) this.mRootView.findViewById(R.id.send);
        this.moneyEdit = (RedpacketsMoneyEdt) this.mRootView.findViewById(R.id.edt_redpackets_money);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        // The starting label shows 0.00, formatted to two decimals into the yuan unit string,
        // followed by a space and the send text.
        sb.append(getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", new Object[]{Double.valueOf(0.0d)})));
        sb.append(" ").append(getActivity().getString(R.string.redpackets_send_btn));
        this.sendButton.setText(sb.toString());
        this.moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // Runs after every edit and refreshes the enabled state before rebuilding the
                // label. For example, typing 12.5 puts 12.50 into the label.
                SendNormalRedPacketsFragment.this.updateSendButton();
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                sb.append(SendNormalRedPacketsFragment.this.getString(R.string.dt_red_envelop_unit_yuan_AT, String.format("%.2f", new Object[]{Double.valueOf(SendNormalRedPacketsFragment.this.moneyEdit.getTextDouble())})));
                sb.append(" ").append(SendNormalRedPacketsFragment.this.getActivity().getString(R.string.redpackets_send_btn));
                SendNormalRedPacketsFragment.this.sendButton.setText(sb.toString());
            }
        });
        this.congratsEdit = (RedpacketsCongsEdt) this.mRootView.findViewById(R.id.edt_congratulations);
        // Called once at creation so that the button state matches the field before the user types
        // anything.
        updateSendButton();
        // Tapping anywhere in the amount row moves focus to the amount field and raises the soft
        // keyboard.
        this.mRootView.findViewById(R.id.rl_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                SendNormalRedPacketsFragment.this.moneyEdit.requestFocusFromTouch();
                AppUtils.showSoftInput(SendNormalRedPacketsFragment.this.getActivity(), (View) SendNormalRedPacketsFragment.this.moneyEdit);
            }
        });
        this.moneyEdit.requestFocusFromTouch();
        // Prefills the greeting only when the inherited congratulations value is non-empty, so an
        // empty value leaves the hint visible.
        if (!TextUtils.isEmpty(this.congratulations)) {
            this.congratsEdit.setText(this.congratulations);
        }
        return this.mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        super.onActivityCreated(savedInstanceState);
        // Attached here rather than in onCreateView, so sendButton must already have been assigned
        // there.
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                double textDouble = SendNormalRedPacketsFragment.this.moneyEdit.getTextDouble();
                // An amount of zero does nothing. The button is normally disabled in that state
                // anyway.
                if (textDouble != 0.0d) {
                    // The cap is exclusive. An amount of 200000 goes on to payment, while
                    // 200000.01 only shows a toast and starts no payment.
                    if (textDouble > 200000.0d) {
                        AppUtils.showToast(SendNormalRedPacketsFragment.this.getString(R.string.redpackest_max_money));
                        return;
                    }
                    Logger4.log("redpackets", SendNormalRedPacketsFragment.TAG, AppStringUtils.join(new String[]{"Send ", String.valueOf(textDouble)}));
                    SendNormalRedPacketsFragment.this.presenter.startPay(textDouble);
                }
            }
        });
    }

    private void updateSendButton() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // Only a strictly positive amount enables sending, so zero and negative values both leave
        // the button disabled.
        if (this.moneyEdit.getTextDouble() > 0.0d) {
            this.sendButton.setEnabled(true);
        } else {
            this.sendButton.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void showPayDialog(final int payMethod, final double payMoney, final double quota) {
        // A new dialog is built on every call. payMoney is always copied into it, but quota is
        // copied only when payMethod is 2.
        final BalancePayDialog payDialog = new BalancePayDialog(payMethod, getActivity());
        payDialog.payMoney = payMoney;
        if (payMethod == 2) {
            payDialog.quota = quota;
        }
        payDialog.selectPayClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                // Each button installs its own dismiss listener before closing the dialog, so the
                // follow-up step runs only after the dialog has actually gone.
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                        // Waits 300 ms after the dialog is dismissed before opening the method
                        // picker.
                        MainHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                                Intent intent = new Intent();
                                intent.setClass(SendNormalRedPacketsFragment.this.getContext(), PaySelectDialogActivity.class);
                                // Balance is offered only when quota covers the amount, and an
                                // equal amount counts as enough. For example, a quota of 50 with
                                // payMoney 60 gives false, while 60 with 60 gives true.
                                intent.putExtra("balance_enable", quota >= payMoney);
                                intent.putExtra("balance_quota", quota);
                                SendNormalRedPacketsFragment.this.startActivityForResult(intent, 1);
                            }
                        }, 300);
                    }
                });
                payDialog.dismiss();
            }
        };
        payDialog.payClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                        // A greeting that is empty or only whitespace is replaced by the field's
                        // hint text.
                        String charSequence = SendNormalRedPacketsFragment.this.congratsEdit.getText().toString();
                        if (TextUtils.isEmpty(charSequence.trim())) {
                            charSequence = SendNormalRedPacketsFragment.this.congratsEdit.getHint().toString();
                        }
                        // Records the chosen method before sending. The send takes the formatted
                        // payMoney captured when the dialog was built, not the field's current
                        // value.
                        SendNormalRedPacketsFragment.this.changePayMethod(payMethod);
                        SendNormalRedPacketsFragment.this.sendRedPacket(RedPacketUtils.formatMoney(payMoney), Integer.valueOf(1), null, Integer.valueOf(1), charSequence, payMethod);
                    }
                });
                payDialog.dismiss();
            }
        };
        payDialog.show();
    }

    @Override
    public final void onSendConfirmed(double money) {
        // Re-reads the amount from the field instead of using the money argument, and always sends
        // with pay method 0.
        double textDouble = this.moneyEdit.getTextDouble();
        String charSequence = this.congratsEdit.getText().toString();
        if (TextUtils.isEmpty(charSequence.trim())) {
            charSequence = this.congratsEdit.getHint().toString();
        }
        sendRedPacket(RedPacketUtils.formatMoney(textDouble), Integer.valueOf(1), null, Integer.valueOf(1), charSequence, 0);
    }

    @Override
    public final void showProcessing() {
        showProgress(R.string.redpackets_processing);
    }

    @Override
    public final void hideProcessing() {
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // Acts only on request code 1 with a non-null result and a nonzero amount. The resultCode
        // itself is passed on as the selected pay method.
        if (1 == requestCode && data != null && this.moneyEdit.getTextDouble() != 0.0d) {
            // Applies the same 200000 cap as the send button, because the amount is read from the
            // field again at this point.
            if (this.moneyEdit.getTextDouble() > 200000.0d) {
                AppUtils.showToast(getString(R.string.redpackest_max_money));
            } else {
                this.presenter.onPayMethodSelected(resultCode);
            }
        }
    }
}
