package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMailSettingsActivityTest {

    /** The account store outlives a test: start each with none signed in. */
    private static AccountDatasourceImpl noAccounts() {
        AccountDatasourceImpl accounts = FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class);
        for (String name : accounts.getAccountNames()) {
            accounts.removeAccount(name);
        }
        return accounts;
    }

    @Test
    public void showsPrimaryAndAgentAccountsAndOpensTheAgentSettings() {
        AccountDatasourceImpl accounts = noAccounts();
        accounts.insertAccountWithHostAuth("me@dingtalk.example", true, new HostAuth());
        accounts.insertAccountWithHostAuth("me@work.example", false, new HostAuth());

        CMailSettingsActivity screen = Robolectric.buildActivity(CMailSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("me@dingtalk.example", ((TextView) screen.findViewById(R.id.dingtalk_mail)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.agent_mail_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.add_mail).getVisibility());

        screen.findViewById(R.id.agent_mail_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.alibaba.alimei.mail.activity.MailAgentConfigActivity", next.getComponent().getClassName());
        assertEquals("me@work.example", next.getStringExtra("mail_account_name"));
    }

    @Test
    public void withOneAccountTheAddAccountEntryOpensTheMailSignIn() {
        noAccounts().insertAccountWithHostAuth("solo@dingtalk.example", true, new HostAuth());

        CMailSettingsActivity screen = Robolectric.buildActivity(CMailSettingsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.agent_mail_layout).getVisibility());
        screen.findViewById(R.id.add_mail).performClick();
        assertEquals(MailLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
