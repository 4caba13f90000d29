/*
 * Tests the fragment's group-wide edit switch on a group document screen opened through
 * SpaceInterface.editOnlineCollaborators. groupDocumentScreen returns the screen after the first
 * member load has been answered and processed. Each test taps the switch and lets the
 * setAllMemberEditable call complete. On a success reply the switch must stay on; on a refusal it
 * must return to off. In both cases the switch is expected to be enabled again once the reply is
 * handled.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.dingtalk.cspace.functions.onlinedoc.members.SpaceEditCollaboratorActivity;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceMembersFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Same group-document arguments as the other collaborator tests: spaceType 4 with a
     * conversation id and orgId "0". Callers must register the listEditedCollaborator answer
     * first, because the load runs during setup and the idle below.
     */
    private static SpaceEditCollaboratorActivity groupDocumentScreen() {
        EditOnlineCollaboratorArgs args = new EditOnlineCollaboratorArgs();
        args.spaceId = "5";
        args.fileId = "77";
        args.fileName = "plan.docx";
        args.spaceType = 4;
        args.convId = "cid1";
        args.orgId = "0";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceInterface.getInstance().editOnlineCollaborators(host, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SpaceEditCollaboratorActivity activity = Robolectric.buildActivity(SpaceEditCollaboratorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theAllMembersEditSwitchStaysOnOnceTheBackEndAgrees() {
        BackEnd.clear();
        // The list reply has no allMemberEditable field, and the switch is asserted off before the
        // tap, so off is the starting state here.
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true, \"members\": [{\"id\": \"1\", \"name\": \"Ann\"}]}");
        BackEnd.answer("CSpaceOnlineDocService.setAllMemberEditable", "{\"success\": true}");
        SpaceMembersFragment fragment = groupDocumentScreen().fragment;
        assertFalse(fragment.enableEditToggle.isChecked());

        fragment.enableEditToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.enableEditToggle.isChecked());
        assertTrue(fragment.enableEditToggle.isEnabled());
    }

    @Test
    public void theSwitchFlipsBackWhenTheBackEndRefuses() {
        BackEnd.clear();
        BackEnd.answer("CSpaceOnlineDocService.listEditedCollaborator", "{\"success\": true, \"members\": [{\"id\": \"1\", \"name\": \"Ann\"}]}");
        // A refusal with error code 403. The switch is expected to go back to its state before the
        // tap instead of keeping the user's change.
        BackEnd.answer("CSpaceOnlineDocService.setAllMemberEditable", "{\"success\": false, \"errorCode\": 403}");
        SpaceMembersFragment fragment = groupDocumentScreen().fragment;

        fragment.enableEditToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.enableEditToggle.isChecked());
        assertTrue(fragment.enableEditToggle.isEnabled());
    }
}
