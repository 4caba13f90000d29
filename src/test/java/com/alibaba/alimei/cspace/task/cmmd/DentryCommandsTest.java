package com.alibaba.alimei.cspace.task.cmmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;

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
        shadowOf(Looper.getMainLooper()).idle();
        EventCenter.getInstance().unregisterListener(listener);
        return heard;
    }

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
        parcel.setDataPosition(0);

        List<SyncEventMessage> heard = run(SearchDentryCommand.CREATOR.createFromParcel(parcel), "cspace_dentry_search");

        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).status);
        assertEquals("Plan.docx", ((DentryModel) ((List<?>) heard.get(0).data).get(0)).getName());
    }

    @Test
    public void aSearchWithNoHitsEndsInTheFailure() {
        List<SyncEventMessage> heard = run(new SearchDentryCommand("me@example.com", Arrays.asList("42"), "nothing", 0, 10), "cspace_dentry_search");

        assertEquals(2, heard.get(0).status);
        assertNotNull(heard.get(0).exception);
        assertTrue(((List<?>) heard.get(0).data).isEmpty());
    }

    @Test
    public void aFolderSyncThatCantReachTheServerFailsWithTheFoldersStoredEntries() {
        DentryModel kept = new DentryModel();
        kept.setSpaceId("43");
        kept.setPath("/docs/kept.txt");
        kept.setName("kept.txt");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, kept);

        List<SyncEventMessage> heard = run(new SyncDentryCommand("me@example.com", "43", "/docs"), "cspace_dentry_sync");

        assertEquals(2, heard.get(0).status);
        assertEquals("43_/docs", heard.get(0).triggerId);
        assertEquals("kept.txt", ((DentryModel) ((List<?>) heard.get(0).data).get(0)).getName());
    }
}
