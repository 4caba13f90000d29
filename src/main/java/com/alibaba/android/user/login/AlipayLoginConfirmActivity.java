/*
 * Shows the two payment-account sign-in confirmation extras the activity was started with as plain
 * text, one "key: value" line each, in a TextView built in code rather than inflated from a
 * layout.
 */
package com.alibaba.android.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/** Confirms a sign-in through the payment account. */
public class AlipayLoginConfirmActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        // A missing intent or extras bundle leaves the text empty instead of failing.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            // Keys absent from the extras are skipped, so the view holds zero, one or two lines.
            for (String key : new String[]{"intent_key_alipay_login_confirm_data", "intent_key_alipay_login_confirm_set_pass"}) {
                if (extras.containsKey(key)) {
                    text.append(key).append(": ").append(extras.get(key)).append('\n');
                }
            }
        }
        TextView content = new TextView(this);
        content.setText(text);
        setContentView(content);
    }
}
