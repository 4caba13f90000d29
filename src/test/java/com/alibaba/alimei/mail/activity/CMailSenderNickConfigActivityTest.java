/*
 * Checks that a nickname saved on the sender nickname screen is what the screen loads the next
 * time it opens for the same account. The screen's results arrive after setup, so the test polls:
 * it sleeps 20 ms and drains the main looper, up to 100 times, about 2 s.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CMailSenderNickConfigActivityTest {

    /**
     * Waits until the nickname field has text. If it stays empty, the screen is returned after the
     * last try without failing, so an account with no stored nickname costs the full wait.
     */
    private static CMailSenderNickConfigActivity open(String account) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMailSenderNickConfigActivity.class)
                .putExtra("account_name", account);
        CMailSenderNickConfigActivity screen = Robolectric.buildActivity(CMailSenderNickConfigActivity.class, intent).setup().get();
        EditText nick = (EditText) screen.findViewById(R.id.mail_nick_edit);
        // At most 100 × 20 ms = 2000 ms.
        for (int i = 0; i < 100 && nick.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void savedNicknameIsWhatTheScreenShowsNextTime() throws Exception {
        // The account exists only in the local store, inserted below with an empty HostAuth.
        String account = "nick@work.example";
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(account, false, new HostAuth());

        CMailSenderNickConfigActivity screen = open(account);
        ((EditText) screen.findViewById(R.id.mail_nick_edit)).setText("Ada Work");
        // Menu item 1 saves. The loop waits for the screen to finish, which marks the save as
        // done.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A new screen instance must load the saved nickname, which shows it was stored and not
        // just kept by the first screen.
        EditText shown = (EditText) open(account).findViewById(R.id.mail_nick_edit);
        assertEquals("Ada Work", shown.getText().toString());
    }
}
