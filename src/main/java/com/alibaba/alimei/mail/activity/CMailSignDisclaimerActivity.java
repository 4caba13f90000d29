/*
 * Shows an on/off switch for the signature disclaimer, with its starting state taken from an
 * intent extra. Every change broadcasts a local intent with the new status and, when enabled, the
 * disclaimer text; when disabled the text is null. Nothing here stores the choice, so receivers of
 * the broadcast have to act on it.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.Logger2;
import unnamed.UsageTracker;

public class CMailSignDisclaimerActivity extends MailBaseActivity {

    private boolean disclaimerEnabled;

    private String accountName;
    private TextView disclaimerContent;
    private ToggleButton disclaimerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alm_cmail_fragment_mail_disclaimer);

        Intent intent = this.getIntent();
        if (intent == null) {
            Logger2.log("CMailSignDisclaimerActivity", "data error");
            finish();
            return;
        }

        disclaimerContent = (TextView) findViewById(R.id.tv_mail_sign_disclaimer_content);
        disclaimerToggle = (ToggleButton) findViewById(R.id.sign_disclaimer_toggle);
        accountName = intent.getStringExtra("account_name");
        // Defaults to off when the caller passes no status.
        disclaimerEnabled = intent.getBooleanExtra("intent_key_mail_signature_disclaimer_status", false);
        // The account is checked before the listener is attached, so a screen missing its account
        // never broadcasts.
        if (TextUtils.isEmpty(accountName)) {
            Logger2.log("CMailSignDisclaimerActivity", "mAccountName is empty");
            finish();
            return;
        }

        // Set before the listener is attached, so the initial state does not trigger a broadcast.
        disclaimerToggle.setChecked(disclaimerEnabled);
        disclaimerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                UsageTracker.track("mail_sign_safe_open", isChecked ? "1" : "0");
                boolean enable = disclaimerToggle.isChecked();
                Intent intent = new Intent("action_mail_signature_disclaimer_changed");
                // Stays null when disabled, so receivers get a null content extra rather than the
                // shown text.
                String content = null;
                if (enable) {
                    content = disclaimerContent.getText().toString();
                }
                intent.putExtra("intent_key_mail_signature_disclaimer_status", enable);
                intent.putExtra("intent_key_mail_signature_disclaimer_content", content);
                // A local broadcast reaches only receivers registered in this app's process.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        });
    }
}
