/*
 * Edits the mail signature of the account named in the "account_name" intent extra. The current
 * signature is loaded from SignatureStore into a text field limited to 500 characters. The save
 * menu item writes the text back, shows a toast and closes the screen.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.UiUtils;
import unnamed.MailLoginHelper;
import unnamed.SignatureHelper;
import unnamed.SignatureStore;
import unnamed.UsageTracker;

public class CMailSignConfigActivity extends MailBaseActivity {

    private String accountName;

    private EditText signEditText;

    private SignatureHelper signatureHelper = new SignatureHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alm_cmail_fragment_mail_sign_config);

        Intent intent = getIntent();

        // Without an intent or account name the screen closes before any field is set. The return
        // keeps later steps from using missing data.
        if (intent == null) {
            finish();
            return;
        }

        signEditText = (EditText) findViewById(R.id.mail_sign_edit);
        accountName = intent.getStringExtra("account_name");
        if (TextUtils.isEmpty(accountName)) {
            finish();
            return;
        }
        String sign = SignatureStore.getSignature(accountName);
        // The filter is installed after setText, so a stored signature longer than 500 characters
        // is shown in full, while later edits are filtered.
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        signEditText.setText(sign);
        if (!TextUtils.isEmpty(sign)) {
            // Puts the cursor at the end. This is skipped for null or empty text, where length()
            // on null would throw.
            signEditText.setSelection(sign.length());
        }
        signEditText.setFilters(filters);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        // Id 1 is the case matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.dt_mail_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        switch (item.getItemId()) {
            case 1:
                // The main account and other accounts are tracked under different events, but the
                // save below is the same for both.
                if (MailLoginHelper.isMainAccount(accountName)) {
                    UsageTracker.track("mail_account_setting_sign_save_click");
                } else {
                    UsageTracker.track("mail_account_setting_backup_save_click");
                }
                String sign = signEditText.getText().toString();
                // Saved as typed, with no check; an empty field stores an empty string.
                SignatureStore.saveSignature(accountName, sign);
                UiUtils.showToast(R.string.cspace_save_success);
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
