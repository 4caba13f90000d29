/*
 * Checks that the new-mail count query reports per-account new and unread totals worked out from
 * mails saved in the message datasource. The result arrives through a ResultCallback. The test
 * waits on a latch for it, so the callback may come from another thread.
 */
package com.alibaba.alimei.sdk.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.MailDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.MailCount;
import unnamed.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class AccountAdditionalApiImplTest {

    /**
     * Builds a bare stored mail with only its folder and read flag set, the two fields the counts
     * depend on.
     */
    private static MailDetailModel mail(int folderType, boolean read) {
        MailDetailModel m = new MailDetailModel();
        m.folderType = folderType;
        m.isRead = read;
        return m;
    }

    /** The counts come through the listener: unread inbox mails are new, unread mails of any folder are unread. */
    @Test
    public void newMailCountsComeFromTheStoredMails() throws Exception {
        // Worked case for the three mails: unread folder 0 counts as new and unread, read folder 0
        // counts for neither, unread folder 5 counts only as unread, giving new 1 and unread 2.
        DatasourceCenter.getMessageDatasource().saveMail("count@example.com", mail(0, false));
        DatasourceCenter.getMessageDatasource().saveMail("count@example.com", mail(0, true));
        DatasourceCenter.getMessageDatasource().saveMail("count@example.com", mail(5, false));
        // The latch and atomic references carry the answer safely off whatever thread calls back;
        // either callback releases the latch.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Map<String, MailCount>> counts = new AtomicReference<>();
        final AtomicReference<AlimeiSdkException> error = new AtomicReference<>();
        new AccountAdditionalApiImpl().queryNewMailCount(new ResultCallback<Map<String, MailCount>>() {
            @Override
            public void onSuccess(Map<String, MailCount> result) {
                counts.set(result);
                done.countDown();
            }

            @Override
            public void onException(AlimeiSdkException e) {
                error.set(e);
                done.countDown();
            }
        });
        // Fails if neither callback arrives within five seconds, rather than hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // A null error shows the query took the onSuccess path.
        assertNull(error.get());
        MailCount c = counts.get().get("count@example.com");
        assertEquals(1, c.newCount);
        assertEquals(2, c.unreadCount);
    }
}
