/*
 * Checks that the mail interface singleton lists mail only for the account activated through it,
 * and refuses to list once that account logs out. Mails for the account are saved straight into
 * the message datasource. The listing is then read back through the interface. Box gathers
 * callback results in one list. The test reads that list right after each call, so it expects
 * callbacks to have fired before the call returns.
 */
package com.alibaba.alimei.mail.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncCallback;

@RunWith(RobolectricTestRunner.class)
public class MailInterfaceImplTest {

    /**
     * Records each received value, and each failure as "error:" plus its code, in one list in
     * arrival order; progress reports are dropped.
     */
    private static final class Box<T> implements AsyncCallback<T> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onDataReceived(T data) {
            got.add(data);
        }

        @Override
        public void onException(String code, String reason) {
            got.add("error:" + code);
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }

    @Test
    public void activatedAddressIsTheAccountWhoseFolderMailsAreListed() {
        MailInterface mail = MailInterface.getInstance();
        assertTrue(mail instanceof MailInterfaceImpl);
        Box<Void> activated = new Box<>();
        mail.activateAccount(null, "me@example.com", activated);
        assertEquals(1, activated.got.size());
        // Activation reports success through onDataReceived with a null Void value, which lands as
        // the single null entry.
        assertNull(activated.got.get(0));
        assertEquals("me@example.com", mail.getCurrentAccount());

        MailDetailModel older = new MailDetailModel();
        older.folderType = 0;
        older.subject = "older";
        // Timestamps 1 and 2 give the two mails an order; a one-mail page from offset 0 should
        // hold only the newer one.
        older.timeStamp = 1;
        MailDetailModel newer = new MailDetailModel();
        newer.folderType = 0;
        newer.subject = "newer";
        newer.timeStamp = 2;
        DatasourceCenter.getMessageDatasource().saveMail("me@example.com", older);
        DatasourceCenter.getMessageDatasource().saveMail("me@example.com", newer);

        Box<Object> list = new Box<>();
        // "INBOX" is expected to select the folderType 0 mails saved above; with 0 and 1 the page
        // holds just the "newer" mail.
        mail.requestMailList("INBOX", 0, 1, list);
        List<?> page = (List<?>) list.got.get(0);
        assertEquals(1, page.size());
        assertEquals("newer", ((MailDetailModel) page.get(0)).subject);

        mail.logoutAccount(null, "me@example.com");
        Box<Object> after = new Box<>();
        mail.requestMailList("INBOX", 0, 10, after);
        // With the account logged out, listing fails through onException with code
        // INVALID_ARGUMENT, which Box records as its first entry.
        assertEquals("error:INVALID_ARGUMENT", after.got.get(0));
    }
}
