package com.alibaba.android.dingtalk.redpackets.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The list of pay methods for a red packet: the payment provider (result 0) and, when the extras
 * say it covers the amount ("balance_enable", "balance_quota"), the balance (result 2). The
 * picked method is the activity's result code, sent with a result intent; a list left without a
 * choice returns none.
 */
public class PaySelectDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpackets_pay_select);
        boolean balanceEnabled = getIntent().getBooleanExtra("balance_enable", false);
        double quota = getIntent().getDoubleExtra("balance_quota", 0d);
        TextView balance = (TextView) findViewById(R.id.tv_pay_balance);
        balance.setText(getString(R.string.redpackets_pay_by_balance, String.format("%.2f", quota)));
        balance.setEnabled(balanceEnabled);
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(2);
            }
        });
        findViewById(R.id.tv_pay_provider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        });
    }

    private void select(int payMethod) {
        setResult(payMethod, new Intent());
        finish();
    }
}
