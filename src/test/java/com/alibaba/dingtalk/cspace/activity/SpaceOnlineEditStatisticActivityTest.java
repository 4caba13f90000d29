/*
 * Reaches the online-edit statistics screen through SpaceInterface.openOnlineEditStatistic instead
 * of a hand-built intent, so the extras that entry point writes are the ones the activity reads.
 * Canned replies are registered for the unedited and edited collaborator listings. The intent the
 * host recorded is used to build the activity, and once the main looper idles, the counts on both
 * tabs and the unedited tab's pick list are checked.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.dingtalk.cspace.fragment.CSpaceOnlineEditStatisticFragment;
import com.alibaba.dingtalk.cspacebase.space.OnlineEditStatisticArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpaceOnlineEditStatisticActivityTest {

    @After
    public void clearBackEnd() {
        // Registered replies and recorded calls are shared by every test in the run, so they are
        // dropped after each one.
        BackEnd.clear();
    }

    @Test
    public void theUneditedTabCountsAndPicksTheMembersWhoHaveNotEdited() {
        // The listing replies must be registered before the activity is built, because its
        // requests go out during setup.
        BackEnd.clear();
        BackEnd.answer("CSpaceOnlineDocService.getUnEditedCollaborator", "{\"success\": true,"
                + " \"members\": [{\"id\": \"11\", \"name\": \"Ann\"}, {\"id\": \"12\", \"name\": \"Bob\"}]}");
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true, \"members\": [{\"id\": \"13\", \"name\": \"Cy\"}]}");
        OnlineEditStatisticArgs args = new OnlineEditStatisticArgs();
        args.spaceId = "5";
        args.fileId = "77";
        args.convId = "cid1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceInterface.getInstance().openOnlineEditStatistic(host, args);
        // Robolectric only records the start request on the host. The test builds the target
        // activity from that intent itself, after checking that the intent names the right class.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SpaceOnlineEditStatisticActivity.class.getName(), intent.getComponent().getClassName());

        SpaceOnlineEditStatisticActivity activity = Robolectric.buildActivity(SpaceOnlineEditStatisticActivity.class, intent).setup().get();
        // Idling the main looper runs the callbacks that deliver the two listing replies; before
        // this, the counts would not reflect them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.uneditCount);
        assertEquals(1, activity.editCount);
        CSpaceOnlineEditStatisticFragment unedited = activity.uneditedFragment;
        // The reply gives ids as the strings "11" and "12", and the pick list holds them as the
        // longs 11 and 12, in reply order.
        assertEquals(Arrays.asList(11L, 12L), unedited.getPickList());
    }
}
