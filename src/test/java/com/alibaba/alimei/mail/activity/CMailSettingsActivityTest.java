/*
 * Drives the mail settings screen under Robolectric and checks which entries it shows and where a
 * tap on them leads. Each test empties the shared account store through noAccounts, inserts one or
 * two accounts, builds the activity, and then reads its views and the next started intent. The
 * organization test also installs a user profile and scripted back-end replies, and then checks
 * the recorded calls. signOut runs after every test, dropping the profile and resetting the back
 * end so that neither carries into the next test.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class CMailSettingsActivityTest {

    @After
    public void signOut() {
        // Without this, the profile installed by the organization test would still be set when
        // later tests in the same run build the screen.
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /** The account store outlives a test: start each with none signed in. */
    private static AccountDatasourceImpl noAccounts() {
        AccountDatasourceImpl accounts = FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class);
        for (String name : accounts.getAccountNames()) {
            accounts.removeAccount(name);
        }
        // Returned so a caller can insert into the same store in one expression, as the second and
        // third tests do.
        return accounts;
    }

    @Test
    public void showsPrimaryAndAgentAccountsAndOpensTheAgentSettings() {
        AccountDatasourceImpl accounts = noAccounts();
        // The account inserted with true is the one expected under dingtalk_mail, and the one
        // inserted with false is the agent account that agent_mail_layout opens.
        accounts.insertAccountWithHostAuth("me@dingtalk.example", true, new HostAuth());
        accounts.insertAccountWithHostAuth("me@work.example", false, new HostAuth());

        CMailSettingsActivity screen = Robolectric.buildActivity(CMailSettingsActivity.class).setup().get();
        // Idling the main looper runs the work the screen posted, so the views reflect both
        // accounts before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("me@dingtalk.example", ((TextView) screen.findViewById(R.id.dingtalk_mail)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.agent_mail_layout).getVisibility());
        // An agent account being present hides the add entry; the next test covers the one-account
        // case, where the add entry shows and the agent row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.add_mail).getVisibility());

        screen.findViewById(R.id.agent_mail_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The target is checked by class-name string, and mail_account_name must carry the agent
        // account, not the primary one.
        assertEquals("com.alibaba.alimei.mail.activity.MailAgentConfigActivity", next.getComponent().getClassName());
        assertEquals("me@work.example", next.getStringExtra("mail_account_name"));
    }

    @Test
    public void withOneAccountTheAddAccountEntryOpensTheMailSignIn() {
        noAccounts().insertAccountWithHostAuth("solo@dingtalk.example", true, new HostAuth());

        CMailSettingsActivity screen = Robolectric.buildActivity(CMailSettingsActivity.class).setup().get();
        // With a single account there is no agent row, so the add entry is the only way to reach
        // the sign-in screen.
        assertEquals(View.GONE, screen.findViewById(R.id.agent_mail_layout).getVisibility());
        screen.findViewById(R.id.add_mail).performClick();
        assertEquals(MailLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminOrganizationShowsItsMailStateAndOpensItsManagementPage() throws Exception {
        noAccounts().insertAccountWithHostAuth("boss@dingtalk.example", true, new HostAuth());
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.orgEmployees = new ArrayList<>();
        OrgEmployeeExtensionObject admin = new OrgEmployeeExtensionObject();
        // Of the two organizations, only orgId 7 gets role 1 and appears in the
        // getMailAdminOrgList reply below; orgId 8 has neither.
        admin.orgId = 7L;
        admin.orgName = "Acme";
        admin.role = 1;
        OrgEmployeeExtensionObject member = new OrgEmployeeExtensionObject();
        member.orgId = 8L;
        member.orgName = "Club";
        profile.orgEmployees.add(admin);
        profile.orgEmployees.add(member);
        UserAccountManager.getInstance().setUserProfile(profile);
        // With these two replies, the organization row is expected to become visible with the
        // dt_mail_orgmail_enterandmanage description.
        BackEnd.answer("MailIService.getMailAdminOrgList", "[{\"orgId\": 7, \"status\": 1}]");
        BackEnd.answer("CMailIService.queryOrgEmailManageUrl", "\"https://mail.example/manage/7\"");

        CMailSettingsActivity screen = Robolectric.buildActivity(CMailSettingsActivity.class).setup().get();
        TextView desc = (TextView) screen.findViewById(R.id.org_mail_desc);
        // The organization state arrives asynchronously: the loop polls up to 100 rounds of 20 ms,
        // about two seconds, idling the main looper each round, and stops once the description is
        // visible.
        for (int i = 0; i < 100 && desc.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.org_mail_layout).getVisibility());
        assertEquals(screen.getString(R.string.dt_mail_orgmail_enterandmanage), desc.getText().toString());

        // one administered organization: the tap asks for its page without a chooser
        screen.findViewById(R.id.org_mail_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        // The loop scans every recorded call, and one match is enough; the org id must travel as
        // the string "7", not as the long 7.
        for (BackEnd.Call call : BackEnd.calls()) {
            asked |= "queryOrgEmailManageUrl".equals(call.method) && "7".equals(call.args[0]);
        }
        assertTrue(asked);
    }
}
