package com.alibaba.android.rimet;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown instead of a screen that was started from outside before the privacy policy was agreed to:
 * it says so, and the app is opened again from its launcher to agree first.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.privacy_policy_not_agreed);
        setContentView(message);
    }
}
