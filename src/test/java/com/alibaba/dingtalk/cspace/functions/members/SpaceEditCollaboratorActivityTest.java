/*
 * Exercises the collaborator editing screen for a group document.
 * SpaceInterface.editOnlineCollaborators is called from a host activity, and the intent it starts
 * builds SpaceEditCollaboratorActivity. BackEnd answers listEditedCollaborator and
 * removeOnlineEditor with canned JSON. One test checks what the first load shows: member order,
 * the group-wide edit row and switch, and the letter index. The other test removes a member
 * through the fragment's presenter and checks the adapter.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspace.functions.onlinedoc.members.SpaceEditCollaboratorActivity;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.SpaceMembersAdapter;

@RunWith(RobolectricTestRunner.class)
public class SpaceEditCollaboratorActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Returns the intent the host was asked to start; the caller still has to build the activity
     * from it.
     */
    private static Intent openedFor(EditOnlineCollaboratorArgs args) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceInterface.getInstance().editOnlineCollaborators(host, args);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Arguments for a document in a group conversation: spaceType 4 together with a convId, and
     * orgId "0". The first test expects this combination to show the group-wide edit row.
     */
    private static EditOnlineCollaboratorArgs groupDocument() {
        EditOnlineCollaboratorArgs args = new EditOnlineCollaboratorArgs();
        args.spaceId = "5";
        args.fileId = "77";
        args.fileName = "plan.docx";
        args.spaceType = 4;
        args.convId = "cid1";
        args.orgId = "0";
        return args;
    }

    @Test
    public void aGroupDocumentsCollaboratorsAreListedFromTheBackEnd() {
        BackEnd.clear();
        // The reply lists Bob before Ann and sets allMemberEditable. This lets the assertions
        // below check both the order the adapter keeps and that the switch is turned on from the
        // reply.
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true, \"allMemberEditable\": true,"
                + " \"members\": [{\"id\": \"2\", \"name\": \"Bob\", \"type\": 0}, {\"id\": \"1\", \"name\": \"Ann\", \"type\": 0}]}");
        Intent intent = openedFor(groupDocument());
        assertEquals(SpaceEditCollaboratorActivity.class.getName(), intent.getComponent().getClassName());

        SpaceEditCollaboratorActivity activity = Robolectric.buildActivity(SpaceEditCollaboratorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling, when the list call has been answered and the adapter filled.
        SpaceMembersAdapter adapter = activity.fragment.memberAdapter;
        assertEquals(2, adapter.getCount());
        // Ann is expected first even though the reply listed Bob first.
        assertEquals("Ann", adapter.getItem(0).name);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_enable_group_all_user_edit).getVisibility());
        assertTrue(activity.fragment.enableEditToggle.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.letter_list).getVisibility());
    }

    @Test
    public void removedCollaboratorsLeaveTheListOnceTheBackEndAgrees() {
        BackEnd.clear();
        // No allMemberEditable field here, since only the removal path is under test;
        // removeOnlineEditor is answered with success.
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true,"
                + " \"members\": [{\"id\": \"1\", \"name\": \"Ann\"}, {\"id\": \"2\", \"name\": \"Bob\"}]}");
        BackEnd.answer("CSpaceOnlineDocService.removeOnlineEditor", "{\"success\": true}");
        Intent intent = openedFor(groupDocument());
        SpaceEditCollaboratorActivity activity = Robolectric.buildActivity(SpaceEditCollaboratorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Removes the first listed member through the presenter rather than the UI. After idling,
        // only Bob should remain, and the empty-state view stays hidden because one member is
        // left.
        Member ann = activity.fragment.memberAdapter.getItem(0);
        activity.fragment.presenter.deleteMembers(Collections.singletonList(ann));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.fragment.memberAdapter.getCount());
        assertEquals("Bob", activity.fragment.memberAdapter.getItem(0).name);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());
    }
}
