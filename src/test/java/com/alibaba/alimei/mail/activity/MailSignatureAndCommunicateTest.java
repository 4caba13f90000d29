/*
 * Tests the signature template and motto lists, and the communicate screen that lists the mails
 * exchanged with one address. The template and motto screens load their lists from scripted
 * back-end replies, so settle waits until a list reaches an expected count. Saving is checked
 * through the recorded saveSignature call or the result intent. The communicate tests store mails
 * locally and wait on the screen's adapter, first for its from and to tabs and then for paging
 * beyond the first 80 mails. tearDown resets the back end after each test.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.alimei.mail.widget.CommonListView;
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

import java.util.Map;

import unnamed.AccountManager;
import unnamed.SignatureManager;
import unnamed.SignatureTemplateAdapter;

@RunWith(RobolectricTestRunner.class)
public class MailSignatureAndCommunicateTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    /**
     * Polls up to 100 rounds of 20 ms, idling the main looper each round, and stops once the
     * adapter holds count items. It also returns at once while the adapter is null and returns
     * quietly on timeout, so callers assert the count afterwards.
     */
    private static void settle(Activity screen, ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter() != null && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenTemplateIsSavedForTheAccount() throws Exception {
        // Template 3 has no content and template 4 has content; template 4 is the one at position
        // 1 that gets picked below.
        BackEnd.answer("RpcService.listMailSignatureTemplate",
                "[{\"id\": 3, \"name\": \"Plain\"}, {\"id\": 4, \"name\": \"Blue\", \"content\": \"<b>Blue</b>\"}]");
        BackEnd.answer("RpcService.saveSignature", "\"\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened through the real launch intent, which the test reuses later to
        // build a second instance.
        AccountManager.openSignatureSetting(host, "sign@work.example");
        Intent next = shadowOf(host).getNextStartedActivity();
        CMailSignTemplateListActivity screen = Robolectric.buildActivity(CMailSignTemplateListActivity.class, next).setup().get();
        screen.onAttachedToWindow();
        ListView list = (ListView) screen.findViewById(R.id.sign_template_list);
        settle(screen, list, 2);
        assertEquals(2, list.getAdapter().getCount());

        // The row view itself is clicked to select template 4, and menu item 0 then saves.
        list.getAdapter().getView(1, null, list).performClick();
        screen.onOptionsItemSelected(new RoboMenuItem(0));
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last saveSignature call; its first argument is a map whose templateId must be
        // the Integer 4.
        BackEnd.Call save = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("saveSignature".equals(call.method)) {
                save = call;
            }
        }
        assertEquals(4, ((Map<?, ?>) save.args[0]).get("templateId"));
        assertTrue(screen.isFinishing());

        // A fresh instance from the same intent reports template 4 without waiting for any list,
        // so the choice is kept locally as well.
        CMailSignTemplateListActivity again = Robolectric.buildActivity(CMailSignTemplateListActivity.class, next).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.sign_template_list);
        assertEquals(4L, ((SignatureTemplateAdapter) shown.getAdapter()).getSelectedTemplateId());
    }

    @Test
    public void savingWithoutATapKeepsTheShownTemplate() {
        BackEnd.answer("RpcService.saveSignature", "\"\"");
        // Template 4 is set beforehand, and no list reply is scripted and no row tapped, yet
        // saving must still send templateId 4.
        SignatureManager.getInstance().setTemplate("kept@work.example", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMailSignTemplateListActivity.class)
                .putExtra("account_name", "kept@work.example");
        CMailSignTemplateListActivity screen = Robolectric.buildActivity(CMailSignTemplateListActivity.class, intent).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((Map<?, ?>) TestCalls.last("saveSignature").args[0]).get("templateId"));
    }

    @Test
    public void mottoListHandsBackTheTappedMottoAndFallsBackWithoutServer() throws Exception {
        // Of three mottos, one has empty text, and the list shows only 2, so empty mottos are
        // dropped; "Be kind" is also passed in as mail_sign_motto.
        BackEnd.answer("RpcService.getCommonMemo", "{\"items\": [{\"text\": \"Be kind\"}, {\"text\": \"\"}, {\"text\": \"Ship it\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMailSignMottoListActivity.class)
                .putExtra("account_name", "sign@work.example").putExtra("mail_sign_motto", "Be kind");
        CMailSignMottoListActivity screen = Robolectric.buildActivity(CMailSignMottoListActivity.class, intent).setup().get();
        screen.onAttachedToWindow();
        ListView list = (ListView) screen.findViewById(R.id.sign_motto_list);
        settle(screen, list, 2);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is "Ship it", the second non-empty motto, which menu item 0 returns under
        // key_select_motto.
        list.performItemClick(null, 1, 1);
        screen.onOptionsItemSelected(new RoboMenuItem(0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Ship it", shadowOf(screen).getResultIntent().getStringExtra("key_select_motto"));

        // With no reply scripted, the screen is expected to fall back to a list of 10 mottos.
        BackEnd.clear();
        CMailSignMottoListActivity offline = Robolectric.buildActivity(CMailSignMottoListActivity.class, intent).setup().get();
        offline.onAttachedToWindow();
        ListView fallback = (ListView) offline.findViewById(R.id.sign_motto_list);
        settle(offline, fallback, 10);
        assertEquals(10, fallback.getAdapter().getCount());
    }

    @Test
    public void communicateTabsListMailsFromAndToTheAddress() throws Exception {
        String account = "me@work.example";
        MailDetailModel fromPeer = new MailDetailModel();
        // m1 comes from the peer and m2 goes from the account to the peer; the screen's first tab
        // must show only m1.
        fromPeer.serverId = "m1";
        fromPeer.subject = "Hello from peer";
        fromPeer.from = new AddressModel("peer@work.example", "Peer");
        DatasourceCenter.getMessageDatasource().saveMail(account, fromPeer);
        MailDetailModel toPeer = new MailDetailModel();
        toPeer.serverId = "m2";
        toPeer.subject = "Reply to peer";
        toPeer.from = new AddressModel(account, "Me");
        toPeer.to = java.util.Collections.singletonList(new AddressModel("peer@work.example", "Peer"));
        DatasourceCenter.getMessageDatasource().saveMail(account, toPeer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMailCommunicateActivity.class)
                .putExtra("account_name", account).putExtra("target_email", "peer@work.example");
        CMailCommunicateActivity screen = Robolectric.buildActivity(CMailCommunicateActivity.class, intent).setup().get();
        CommonListView list = (CommonListView) screen.findViewById(R.id.list_view);
        for (int i = 0; i < 100 && screen.adapter.getCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, screen.adapter.getCount());
        assertEquals("m1", ((com.alibaba.alimei.sdk.model.MailSnippetModel) screen.adapter.getItem(0)).serverId);

        // The to tab replaces the list, and the loop waits up to about two seconds until the
        // single item is m2.
        screen.findViewById(R.id.to).performClick();
        for (int i = 0; i < 100 && !"m2".equals(screen.adapter.getCount() == 1
                ? ((com.alibaba.alimei.sdk.model.MailSnippetModel) screen.adapter.getItem(0)).serverId : null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("m2", ((com.alibaba.alimei.sdk.model.MailSnippetModel) screen.adapter.getItem(0)).serverId);

        // Without target_email the screen closes.
        Intent noTarget = new Intent(RuntimeEnvironment.getApplication(), CMailCommunicateActivity.class).putExtra("account_name", account);
        assertTrue(Robolectric.buildActivity(CMailCommunicateActivity.class, noTarget).setup().get().isFinishing());
    }

    @Test
    public void loadingMoreLocalMailsKeepsTheFirstPage() throws Exception {
        String account = "pager@work.example";
        // 81 mails from one address, one more than the 80 the first load is awaited to hold.
        for (int i = 0; i < 81; i++) {
            MailDetailModel mail = new MailDetailModel();
            mail.serverId = "p" + i;
            mail.subject = "Note " + i;
            mail.from = new AddressModel("many@work.example", "Many");
            DatasourceCenter.getMessageDatasource().saveMail(account, mail);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMailCommunicateActivity.class)
                .putExtra("account_name", account).putExtra("target_email", "many@work.example");
        CMailCommunicateActivity screen = Robolectric.buildActivity(CMailCommunicateActivity.class, intent).setup().get();
        ListView inner = ((CommonListView) screen.findViewById(R.id.list_view)).innerListView;
        for (int i = 0; i < 100 && screen.adapter.getCount() < 80; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Calling the scroll listener directly, with the first visible row 0 and 82 visible of 82,
        // puts the end of the list in view; the count must then be exactly 81, so the extra mail
        // is added to the first page rather than replacing or repeating it.
        shadowOf(inner).getOnScrollListener().onScroll(inner, 0, 82, 82);
        for (int i = 0; i < 100 && screen.adapter.getCount() != 81; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(81, screen.adapter.getCount());
    }
}
