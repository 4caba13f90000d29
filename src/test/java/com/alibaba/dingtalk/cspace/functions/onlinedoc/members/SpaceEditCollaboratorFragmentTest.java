/*
 * Checks an org document's collaborator screen, opened through AccountUtils.openCollaborators with
 * spaceType 1, orgId "9" and no conversation id. The screen must list its members without showing
 * the group-wide edit row. The test also reads the recorded listEditedCollaborator call through
 * TestCalls and expects its third argument to be null for this document.
 */
package com.alibaba.dingtalk.cspace.functions.onlinedoc.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import unnamed.AccountUtils;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceEditCollaboratorFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void anOrgDocumentListsItsCollaboratorsWithoutTheGroupSwitch() {
        BackEnd.clear();
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true, \"members\": [{\"id\": \"1\", \"name\": \"Ann\"}]}");
        EditOnlineCollaboratorArgs args = new EditOnlineCollaboratorArgs();
        args.spaceId = "5";
        args.fileId = "77";
        args.spaceType = 1;
        args.orgId = "9";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.openCollaborators(host, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SpaceEditCollaboratorActivity activity = Robolectric.buildActivity(SpaceEditCollaboratorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // ListView.getCount includes header and footer views, so they are subtracted to leave just
        // the member rows; one member is expected.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_enable_group_all_user_edit).getVisibility());
        // The args have no convId, and the third argument of the last recorded listing call is
        // expected to be null.
        BackEnd.Call call = TestCalls.last("listEditedCollaborator");
        assertEquals("listEditedCollaborator", call.method);
        assertNull(call.args[2]);
    }
}
