/*
 * Checks the participant screen for one stored mail. The screen must list the sender, the to and
 * the cc addresses, report the mail as sent by the account itself, and, on the call menu item, ask
 * the back end to map the addresses to users. The account and mail are written to the shared
 * stores, and the screen is opened by mail_id. An empty queryParticipants reply then leads to the
 * toast saying no user id was found, and tearDown resets the back end after the test.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MailParticipantActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void listsTheMailsParticipantsAndLooksUpTheirUsersForACall() throws Exception {
        String account = "me@work.example";
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(account, true, new HostAuth());
        MailDetailModel mail = new MailDetailModel();
        mail.serverId = "p1";
        mail.subject = "Plan";
        // The sender is the account itself, which makes isSelfSent true; bob has no display name
        // and is expected to show as "bob", the part of his address before the @.
        mail.from = new AddressModel(account, "Me");
        mail.to = Arrays.asList(new AddressModel("ann@work.example", "Ann"));
        mail.cc = Arrays.asList(new AddressModel("bob@work.example", null));
        DatasourceCenter.getMessageDatasource().saveMail(account, mail);
        // An empty list means none of the addresses maps to a user.
        BackEnd.answer("RpcService.queryParticipants", "[]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailParticipantActivity.class).putExtra("mail_id", "p1");
        MailParticipantActivity screen = Robolectric.buildActivity(MailParticipantActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mail_participant_list);
        // The loop polls until the adapter exists and holds all three participants, for about two
        // seconds at most.
        for (int i = 0; i < 100 && (screen.participantAdapter == null || screen.participantAdapter.getCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, screen.participantAdapter.getCount());
        assertEquals("bob", screen.participantAdapter.getItem(2).recipientName);
        assertTrue(screen.participantAdapter.isSelfSent());

        screen.onOptionsItemSelected(new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call query = TestCalls.last("queryParticipants");
        assertEquals("queryParticipants", query.method);
        // The query lists the to and cc addresses first and the sender, here the account itself,
        // last.
        assertEquals(Arrays.asList("ann@work.example", "bob@work.example", account), (List<?>) query.args[0]);
        assertEquals(screen.getString(R.string.mail_participant_no_uid_call), ShadowToast.getTextOfLatestToast());

        // Without mail_id the screen finishes.
        assertTrue(Robolectric.buildActivity(MailParticipantActivity.class).setup().get().isFinishing());
    }
}
