/*
 * Runs cloud-space dentry commands in Robolectric and checks the SyncEventMessage each one posts
 * under its event name: status, data list, ids and exception. The tests expect the server calls to
 * fail and check what each command reports instead, mostly entries already stored locally. Some
 * commands are first written to a Parcel and rebuilt from it, so the round trip is tested too.
 * signIn adds the account when a command needs one, and signOut removes it after every test.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseEventTask;
import unnamed.EventCenter;
import unnamed.SyncEventMessage;

@RunWith(RobolectricTestRunner.class)
public class DentryCommandsTest {

    /**
     * Registers a listener before running the task, so no event posted during the run is missed.
     * It then drains the main looper and unregisters, so later tests don't hear these events. The
     * cast assumes every event under this name is a SyncEventMessage; any other type would throw
     * ClassCastException.
     */
    private static List<SyncEventMessage> run(com.alibaba.alimei.framework.task.AbstractTaskCommand command, String event) {
        final List<SyncEventMessage> heard = new ArrayList<SyncEventMessage>();
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.EventMessage eventMessage) {
                heard.add((SyncEventMessage) eventMessage);
            }
        };
        EventCenter.getInstance().registerListener(listener, event);
        ((BaseEventTask) command.buildCommandTask(RuntimeEnvironment.getApplication())).run();
        // Events delivered through the main looper arrive only when it is idled, so this has to
        // come before unregistering.
        shadowOf(Looper.getMainLooper()).idle();
        EventCenter.getInstance().unregisterListener(listener);
        return heard;
    }

    /**
     * Space 41 holds one local entry, Plan.docx. The search for "plan" is expected to succeed with
     * status 1 and return that entry.
     */
    @Test
    public void aSearchTheServerCantAnswerFindsTheSpacesLocalFilesAfterTheCommandTravelsInAParcel() {
        DentryModel plan = new DentryModel();
        plan.setSpaceId("41");
        plan.setPath("/Plan.docx");
        plan.setName("Plan.docx");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, plan);
        SearchDentryCommand command = new SearchDentryCommand("me@example.com", Arrays.asList("41"), "plan", 0, 25);
        Parcel parcel = Parcel.obtain();
        command.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, createFromParcel would start reading at the end of the
        // written data.
        parcel.setDataPosition(0);

        List<SyncEventMessage> heard = run(SearchDentryCommand.CREATOR.createFromParcel(parcel), "cspace_dentry_search");

        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).status);
        assertEquals("Plan.docx", ((DentryModel) ((List<?>) heard.get(0).data).get(0)).getName());
    }

    /**
     * Space 42 has nothing stored, so the search fails with status 2 and an exception, and data is
     * an empty list, not null.
     */
    @Test
    public void aSearchWithNoHitsEndsInTheFailure() {
        List<SyncEventMessage> heard = run(new SearchDentryCommand("me@example.com", Arrays.asList("42"), "nothing", 0, 10), "cspace_dentry_search");

        assertEquals(2, heard.get(0).status);
        assertNotNull(heard.get(0).exception);
        assertTrue(((List<?>) heard.get(0).data).isEmpty());
    }

    /**
     * The sync of /docs fails with status 2 but still carries kept.txt from the local store.
     */
    @Test
    public void aFolderSyncThatCantReachTheServerFailsWithTheFoldersStoredEntries() {
        DentryModel kept = new DentryModel();
        kept.setSpaceId("43");
        kept.setPath("/docs/kept.txt");
        kept.setName("kept.txt");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, kept);

        List<SyncEventMessage> heard = run(new SyncDentryCommand("me@example.com", "43", "/docs"), "cspace_dentry_sync");

        assertEquals(2, heard.get(0).status);
        // triggerId joins the space id and the path with an underscore: "43" + "_" + "/docs" gives
        // "43_/docs".
        assertEquals("43_/docs", heard.get(0).triggerId);
        assertEquals("kept.txt", ((DentryModel) ((List<?>) heard.get(0).data).get(0)).getName());
    }

    /**
     * Removing the account after each test means the next test starts with no account unless it
     * calls signIn.
     */
    @After
    public void signOut() {
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class).removeAccount("me@example.com");
    }

    /**
     * Inserts the account with an empty HostAuth, enough for the commands that need a signed-in
     * account.
     */
    private static void signIn(String accountName) {
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(accountName, true, new HostAuth());
    }

    /**
     * The local file at /nonexistent/gone.txt does not exist, so the upload fails before any
     * server call.
     */
    @Test
    public void anUploadWhoseLocalFileIsGoneFailsWithoutAskingTheServer() {
        signIn("me@example.com");
        DentryModel gone = new DentryModel();
        gone.setSpaceId("44");
        gone.setPath("/up/gone.txt");
        gone.setLocalUrl("/nonexistent/gone.txt");

        List<SyncEventMessage> heard = run(new UploadDentryCommand("me@example.com", gone), "cspace_dentry_upload");

        assertEquals(2, heard.get(0).status);
        // The error code names the missing source, and isNetworkError is false, which tells this
        // failure apart from a network one.
        assertEquals("DentrySourceNotFound", heard.get(0).exception.getErrorCode());
        assertFalse(heard.get(0).exception.isNetworkError());
    }

    /**
     * The space id "local" makes the update fail with SpaceUpdateError. The server id "45" gets
     * through to the network call, and that fails with status 2, a network error and an empty data
     * list.
     */
    @Test
    public void aSpaceRefreshWithNoServerSpaceIdFailsButOneThatCantReachTheServerReportsTheNetwork() {
        signIn("me@example.com");
        List<SyncEventMessage> none = run(new SpaceUpdateCommand("me@example.com", Arrays.asList("local"), true), "cspace_space_update");
        List<SyncEventMessage> unreachable = run(new SpaceUpdateCommand("me@example.com", Arrays.asList("45"), false), "cspace_space_update");

        assertEquals("SpaceUpdateError", none.get(0).exception.getErrorCode());
        assertEquals(2, unreachable.get(0).status);
        assertTrue(unreachable.get(0).exception.isNetworkError());
        assertTrue(((List<?>) unreachable.get(0).data).isEmpty());
    }

    /**
     * Moves doc.txt from /a/ to /b/ in space 46 through a command rebuilt from a Parcel. The move
     * fails and the stored entry must stay at its old path.
     */
    @Test
    public void aMoveTheServerCantTakeKeepsTheEntryInItsPlace() {
        signIn("me@example.com");
        DentryModel doc = new DentryModel();
        doc.setSpaceId("46");
        doc.setPath("/a/doc.txt");
        doc.setName("doc.txt");
        doc.setType("file");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate("me@example.com", doc);
        TransferDentryCommand command = new TransferDentryCommand("me@example.com", Arrays.asList(doc), "46", "/b/", true, false, false);
        Parcel parcel = Parcel.obtain();
        command.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        List<SyncEventMessage> heard = run(TransferDentryCommand.CREATOR.createFromParcel(parcel), "cspace_dentry_transfer");

        assertEquals(2, heard.get(0).status);
        // categoryId is the target space and folder, "46" + "_" + "/b/".
        assertEquals("46_/b/", heard.get(0).categoryId);
        // The entry is still found under its old path /a/doc.txt.
        assertNotNull(DatasourceCenter.getDentryDatasouce().getDentryModel("me@example.com", "46", "/a/doc.txt"));
    }
}
