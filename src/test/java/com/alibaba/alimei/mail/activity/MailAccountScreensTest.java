/*
 * Exercises several account-level screens through Robolectric: the folder-behavior picker, the
 * common-expression editor, the parcel-notice and content subscription screens, mail search, mail
 * sign-in and the account reset. Each test builds an activity from an intent whose extras, such as
 * account_name, select what it shows. It then drives the views or menu items directly and idles
 * the main looper to run posted work. Finally it checks stored settings, result intents, started
 * activities or recorded back-end calls. Work that completes later is awaited by polling loops
 * bounded at about two seconds, and clearBackEnd resets the scripted back end after every test.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.android.rimet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import android.view.View;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import unnamed.MailAccountApi;
import unnamed.PreferenceStore;
import unnamed.ExpressionManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class MailAccountScreensTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Builds the folder-behavior intent with the account under account_name and the folder type
     * under mail_folder_type; type 5 is handled, while type 2 makes the screen close, as the next
     * two tests show.
     */
    private static Intent folderScreen(String account, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), MailFolderBehaviorActivity.class)
                .putExtra("account_name", account).putExtra("mail_folder_type", type);
    }

    @Test
    public void pickedSentFolderIsSavedAndShownCheckedNextTime() throws Exception {
        MailFolderBehaviorActivity screen = Robolectric.buildActivity(MailFolderBehaviorActivity.class,
                folderScreen("a@example.com", 5)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.folder_list_view);
        // The loop keeps the last row of type 5 that has a server id; sent > 0 also requires that
        // row not to be the first in the list.
        int sent = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FolderModel f = (FolderModel) list.getAdapter().getItem(i);
            if (f.type == 5 && f.serverId != null) {
                sent = i;
            }
        }
        assertTrue(sent > 0);
        String serverId = ((FolderModel) list.getAdapter().getItem(sent)).serverId;
        // performItemClick with a null view selects the row by position, and menu item id 1 then
        // confirms, which must return RESULT_OK with mail_folder_sync2server set.
        list.performItemClick(null, sent, sent);
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("mail_folder_sync2server", false));

        // The loop only sleeps and never idles the main looper, so it can see only a save done on
        // another thread; it gives up after about two seconds and lets the assertions fail.
        for (int i = 0; i < 100 && MailAccountApi.getSettingApi("a@example.com").getSelectedFolderByType(5) == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(MailAccountApi.getSettingApi("a@example.com").getFolderSync2Server(5));
        assertEquals(serverId, MailAccountApi.getSettingApi("a@example.com").getSelectedFolderByType(5));
    }

    @Test
    public void unsupportedFolderTypeCloses() {
        MailFolderBehaviorActivity screen = Robolectric.buildActivity(MailFolderBehaviorActivity.class,
                folderScreen("a@example.com", 2)).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void typedExpressionIsStoredForTheDefaultAccount() {
        HostAuth auth = new HostAuth();
        // The account is inserted with true so the expression screen, which gets no account extra,
        // stores into it; the last assertion checks that the text did not reach another account's
        // list.
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth("me@example.com", true, auth);
        AddCommonExpressionActivity screen = Robolectric.buildActivity(AddCommonExpressionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.add_expression_field)).setText("See you soon");
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(screen.isFinishing());
        // Comparing against the toString "[See you soon]" also requires the account to hold no
        // other expression.
        assertEquals("[See you soon]", ExpressionManagerFactory.getExpressionManager("me@example.com").getExpressions().toString());
        assertFalse(ExpressionManagerFactory.getExpressionManager("other@example.com").getExpressions().contains("See you soon"));
    }

    @Test
    public void parcelNoticeSubscriptionShowsTheStampOnlyWhenTheBackEndAccepts() {
        // The back end is cleared first so that the first tap finds no reply for the subscription
        // call.
        BackEnd.clear();
        CMailSettingsSubscribeCainiaoActivity screen = Robolectric.buildActivity(CMailSettingsSubscribeCainiaoActivity.class).setup().get();
        View button = screen.findViewById(R.id.subscribe_button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no answer from the back end: nothing changes
        assertFalse(PreferenceStore.getBoolean("pref_key_mail_cainiao_subscribe", false));
        assertEquals(View.VISIBLE, button.getVisibility());

        // A "null" JSON reply counts as success: the preference flips to true, the button becomes
        // INVISIBLE rather than GONE, and the stamp shows.
        BackEnd.answer("CMailIService.setCainiaoSubscription", "null");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceStore.getBoolean("pref_key_mail_cainiao_subscribe", false));
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.subscribe_stamp).getVisibility());
        // The last recorded subscription call must carry the Integer 1 as its first argument.
        assertEquals(Integer.valueOf(1), TestCalls.last("setCainiaoSubscription").args[0]);
    }

    @Test
    public void subscribingFromTheContentListShowsInMySubscriptions() {
        BackEnd.clear();
        // Two items, both SUB_STATUS_OFF, plus the header make the 3 rows counted below, so
        // position 1 is the id 7 item, which is expected later under my subscriptions.
        BackEnd.answer("CMailIService.listContentSubscriptions",
                "[{\"id\":7,\"type\":2,\"title\":\"Weekly\",\"name\":\"Weekly digest\",\"status\":\"SUB_STATUS_OFF\"},"
                        + "{\"id\":8,\"type\":1,\"title\":\"Parcels\",\"name\":\"Parcels\",\"status\":\"SUB_STATUS_OFF\"}]");
        BackEnd.answer("CMailIService.updateContentSubscription", "true");
        CMailContentSubscribeActivity content = Robolectric.buildActivity(CMailContentSubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) content.findViewById(R.id.item_list);
        // row 0 is the header
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        android.widget.Button button = (android.widget.Button) row.findViewById(R.id.subscribe_button);
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getView is called again after the click, so the disabled button must come from the
        // adapter's data, not from the old row view.
        assertFalse(list.getAdapter().getView(1, null, list).findViewById(R.id.subscribe_button).isEnabled());

        // Menu item id 0 starts the my-subscriptions screen, and the started intent is used to
        // build it, so whatever extras it carries reach that screen.
        content.onOptionsItemSelected(new RoboMenuItem(0));
        Intent next = shadowOf(content).getNextStartedActivity();
        assertEquals(CMailSettingsMySubscribeActivity.class.getName(), next.getComponent().getClassName());
        CMailSettingsMySubscribeActivity mine = Robolectric.buildActivity(CMailSettingsMySubscribeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView mineList = (ListView) mine.findViewById(R.id.my_subscribe_list);
        // Only the subscribed item is listed, and it shows the name field "Weekly digest" rather
        // than the title "Weekly".
        assertEquals(1, mineList.getAdapter().getCount());
        View mineRow = mineList.getAdapter().getView(0, null, mineList);
        assertEquals("Weekly digest", ((android.widget.TextView) mineRow.findViewById(R.id.category_name_tv)).getText().toString());
    }

    @Test
    public void typedSearchListsTheAccountsMatchingMails() {
        com.alibaba.alimei.sdk.model.MailDetailModel mail = new com.alibaba.alimei.sdk.model.MailDetailModel();
        // The subject is stored with capitals, while the query below is the lower-case "invoice",
        // and the two must still match.
        mail.subject = "Invoice March";
        com.alibaba.alimei.sdk.datasource.DatasourceCenter.getMessageDatasource().saveMail("s@example.com", mail);
        CMailSearchActivity screen = Robolectric.buildActivity(CMailSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CMailSearchActivity.class).putExtra("account_name", "s@example.com"))
                .setup().get();
        screen.onCreateOptionsMenu(new org.robolectric.fakes.RoboMenu(screen));
        screen.searchView.setQuery("invoice", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The result list lies somewhere inside view_pager, so findFirst walks the view tree for
        // the first ListView.
        ListView results = (ListView) findFirst(screen.findViewById(R.id.view_pager), ListView.class);
        assertEquals(1, results.getAdapter().getCount());
        // The adapter's items are the matched subjects as plain strings.
        assertEquals("Invoice March", results.getAdapter().getItem(0));

        // Without account_name the search screen finishes at once.
        CMailSearchActivity none = Robolectric.buildActivity(CMailSearchActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    /**
     * Runs a depth-first, pre-order search: root is returned if it is of the type; otherwise the
     * first match in child order is returned, or null if no descendant matches. When a container
     * holds several lists, the earliest child wins.
     */
    private static View findFirst(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenProviderOpensTheNativeSignInAndASignInClosesTheScreen() {
        // mail_login_choose 4 is expected to place MailLoginNativeFragment in fragment_container.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MailLoginActivity.class).putExtra("mail_login_choose", 4);
        MailLoginActivity screen = Robolectric.buildActivity(MailLoginActivity.class, in).setup().get();
        screen.onAttachedToWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.alibaba.alimei.mail.fragment.MailLoginNativeFragment);
        // The success broadcast goes through LocalBroadcastManager, so only a receiver the screen
        // registered there can see it, and receiving it must finish the screen.
        android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("mail_login_success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetSignsTheAccountInAgainWithTheBackEndsTicket() throws Exception {
        HostAuth old = new HostAuth();
        // The stored token t1 must be replaced by the ticket t2 from the getLoginModel reply,
        // whose accountName matches the stored account.
        old.accessToken = "t1";
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth("r@dingtalk.com", true, old);
        BackEnd.clear();
        BackEnd.answer("CMailIService.getLoginModel", "{\"info\":{\"accountName\":\"r@dingtalk.com\",\"ticket\":\"t2\"}}");
        CMailDingtalkSettingsActivity screen = Robolectric.buildActivity(CMailDingtalkSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CMailDingtalkSettingsActivity.class).putExtra("account_name", "r@dingtalk.com"))
                .setup().get();
        assertFalse(screen.isFinishing());
        // resetAccount completes asynchronously, so the loop idles and sleeps for up to about two
        // seconds until the token reads t2.
        CMailDingtalkSettingsActivity.resetAccount(screen);
        for (int i = 0; i < 100 && !"t2".equals(MailAccountApi.getInstance().getAccessToken("r@dingtalk.com")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("t2", MailAccountApi.getInstance().getAccessToken("r@dingtalk.com"));
        // After the reset, the account is also the default account.
        assertEquals("r@dingtalk.com", MailAccountApi.getInstance().getDefaultAccountName());

        // An account_name that is not in the store closes the screen.
        CMailDingtalkSettingsActivity unknown = Robolectric.buildActivity(CMailDingtalkSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CMailDingtalkSettingsActivity.class).putExtra("account_name", "nobody@x.com"))
                .setup().get();
        assertTrue(unknown.isFinishing());
    }
}
