/*
 * Runs space-file tasks directly and checks the final event each one posts through EventCenter.
 * Before each test an account is inserted so the tasks have an account to work under. Rows are
 * saved to the local dentry store through a small helper. A second helper registers a listener for
 * one event name, runs the task on the test thread, and drains the main looper. It returns the
 * last event heard, which the tests treat as the task's outcome. Status 2 marks failure in every
 * failing case here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.restfulapi.v2.data.Dentry;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DentryTasksTest {
    private static final String ACCOUNT = "files@work.example";

    @Before
    public void signIn() {
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(ACCOUNT, false, new HostAuth());
    }

    /**
     * Runs the task synchronously and returns the last event posted under the given name. It fails
     * if none arrived.
     */
    private static SyncEventMessage last(BaseEventTask task, String event) {
        final List<SyncEventMessage> heard = new ArrayList<SyncEventMessage>();
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.EventMessage eventMessage) {
                heard.add((SyncEventMessage) eventMessage);
            }
        };
        EventCenter.getInstance().registerListener(listener, event);
        task.run();
        // Events reach listeners through the main looper, so it is drained before the heard list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering keeps this listener from collecting events in later tests.
        EventCenter.getInstance().unregisterListener(listener);
        assertTrue(heard.size() > 0);
        return heard.get(heard.size() - 1);
    }

    /**
     * Saves a file row into the local store under the test account and returns the same model.
     */
    private static DentryModel file(String spaceId, String path, String name, String extension) {
        DentryModel m = new DentryModel();
        m.setSpaceId(spaceId);
        m.setPath(path);
        m.setName(name);
        m.setType("file");
        m.setExtension(extension);
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(ACCOUNT, m);
        return m;
    }

    @Test
    public void renamingAFileToANameItsFolderHoldsFailsAsExistingAndKeepsIt() {
        file("51", "/a/b.txt", "b.txt", "txt");
        DentryModel c = file("51", "/a/c.txt", "c.txt", "txt");

        // Renaming c.txt with the new name b must clash with b.txt, which already sits in /a of
        // space 51.
        SyncEventMessage end = last(new DentryRepathTask(ACCOUNT, new ArrayList<DentryModel>(Arrays.asList(c)), "b",
                false, true), "cspace_dentry_rename");

        assertEquals(2, end.status);
        assertEquals(SDKError.DentryExist.getErrorCode(), end.exception.getErrorCode());
        // The failed rename leaves the stored row for /a/c.txt under its old name.
        assertEquals("c.txt", DatasourceCenter.getDentryDatasouce().getDentryModel(ACCOUNT, "51", "/a/c.txt").getName());
    }

    @Test
    public void aRestoreTheServerCantReachEndsInANetworkFailure() {
        DentryModel gone = file("52", "/old/d.txt", "d.txt", "txt");

        // With no reachable server, the restore ends with an exception flagged as a network error.
        SyncEventMessage end = last(new DentryRestoreTask(ACCOUNT, gone, true, true), "cspace_dentry_restore");

        assertEquals(2, end.status);
        assertTrue(end.exception.isNetworkError());
    }

    @Test
    public void aPageLoadTheServerCantReachFailsUnderTheFoldersKeyWithAnEmptyPage() {
        // Asks for a page of 20 entries under /docs/ in space 53, with an empty position string.
        SyncEventMessage end = last(new DentryLoadMoreTask(ACCOUNT, "53", "/docs/", "", false, 20),
                "cspace_dentry_loadmore");

        assertEquals(2, end.status);
        // The trigger id is the space id, an underscore and the folder path, so 53 with /docs/
        // gives 53_/docs/.
        assertEquals("53_/docs/", end.triggerId);
        // The failed page carries a result object whose entry list is null.
        assertNull(((DentryPageResult) end.data).dentries);
    }

    @Test
    public void aSearchReportsTheEntriesTheServerFound() {
        Dentry hit = new Dentry();
        hit.setSpaceId("54");
        hit.setPath("/plan.doc");
        hit.setName("plan.doc");
        SyncDentryResult answer = new SyncDentryResult();
        answer.setSuccess(true);
        answer.setItems(Arrays.asList(hit));
        final List<SyncEventMessage> heard = new ArrayList<SyncEventMessage>();
        // Registered by hand and never removed, because this test drives the task itself instead
        // of calling run.
        EventCenter.getInstance().registerListener(new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.EventMessage eventMessage) {
                heard.add((SyncEventMessage) eventMessage);
            }
        }, "cspace_dentry_search");

        DentrySearchTask search = new DentrySearchTask(ACCOUNT, Arrays.asList("54"), "plan", 0, 10);
        // Feeding the server answer straight in skips any network step; finishTask then posts the
        // search event.
        search.onSyncResult(answer);
        search.finishTask();
        shadowOf(Looper.getMainLooper()).idle();

        List<?> found = (List<?>) heard.get(heard.size() - 1).data;
        assertEquals(1, found.size());
        // The server's Dentry is reported as a DentryModel with the same path.
        assertEquals("/plan.doc", ((DentryModel) found.get(0)).getPath());
    }
}
