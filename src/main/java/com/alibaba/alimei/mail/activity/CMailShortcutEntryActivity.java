/*
 * Shows a layout, starts a settings sync and a full mail sync, and closes itself once the full
 * sync reports either data or an exception. Progress reports are ignored.
 */
package com.alibaba.alimei.mail.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.Logger2;

public class CMailShortcutEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cmail_shortcut_entry);

        MailInterface mailInterface = MailInterface.getInstance();
        // Started without a callback and before syncAll, so the activity's lifetime depends only
        // on syncAll finishing.
        mailInterface.syncSettings();
        mailInterface.syncAll(this, new AsyncCallback<Object>() {
            @Override
            public void onDataReceived(Object data) {
                finish();
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                // A failure is only logged, and the activity still closes so the user is not left
                // on this screen.
                Logger2.log("launch from cmail short cut", code, reason);
                finish();
            }
        });
    }
}
