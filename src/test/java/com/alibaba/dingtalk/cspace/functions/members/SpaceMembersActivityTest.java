/*
 * Checks the back key on the members screen for an org document opened through
 * AccountUtils.openCollaborators. The built activity is SpaceEditCollaboratorActivity, used
 * through its SpaceMembersActivity type. Selecting the options item with id 2 is expected to
 * switch the adapter mode from 0 to 1. The first back press must only return the mode to 0 and
 * keep the screen open; the second one finishes it.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.dingtalk.cspace.functions.onlinedoc.members.SpaceEditCollaboratorActivity;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import unnamed.AccountUtils;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SpaceMembersActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void backLeavesTheDeleteModeFirstAndClosesTheScreenAfter() {
        BackEnd.clear();
        // One member is enough, because the list only has to load before the mode switch is tried.
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true, \"members\": [{\"id\": \"1\", \"name\": \"Ann\"}]}");
        EditOnlineCollaboratorArgs args = new EditOnlineCollaboratorArgs();
        args.spaceId = "5";
        args.fileId = "77";
        args.spaceType = 1;
        args.orgId = "9";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.openCollaborators(host, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SpaceMembersActivity activity = Robolectric.buildActivity(SpaceEditCollaboratorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // RoboMenuItem carries only the id, so this calls the activity's own handler without
        // inflating a real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals(1, activity.fragment.memberAdapter.mode);
        activity.onBackPressed();
        assertEquals(0, activity.fragment.memberAdapter.mode);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
