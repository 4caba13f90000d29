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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.AccountManager2;
import unnamed.ExpressionManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class MailFolderAndExpressionScreensTest {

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
        int sent = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FolderModel f = (FolderModel) list.getAdapter().getItem(i);
            if (f.type == 5 && f.serverId != null) {
                sent = i;
            }
        }
        assertTrue(sent > 0);
        String serverId = ((FolderModel) list.getAdapter().getItem(sent)).serverId;
        list.performItemClick(null, sent, sent);
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("mail_folder_sync2server", false));

        for (int i = 0; i < 100 && AccountManager2.getSettingApi("a@example.com").getSelectedFolderByType(5) == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(AccountManager2.getSettingApi("a@example.com").getFolderSync2Server(5));
        assertEquals(serverId, AccountManager2.getSettingApi("a@example.com").getSelectedFolderByType(5));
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
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth("me@example.com", true, auth);
        AddCommonExpressionActivity screen = Robolectric.buildActivity(AddCommonExpressionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.add_expression_field)).setText("See you soon");
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(screen.isFinishing());
        assertEquals("[See you soon]", ExpressionManagerFactory.getExpressionManager("me@example.com").getExpressions().toString());
        assertFalse(ExpressionManagerFactory.getExpressionManager("other@example.com").getExpressions().contains("See you soon"));
    }
}
