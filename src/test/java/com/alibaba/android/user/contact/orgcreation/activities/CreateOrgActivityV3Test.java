package com.alibaba.android.user.contact.orgcreation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.laiwang.idl.client.BackEnd;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateOrgActivityV3Test {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void peopleWhoAskToJoinThroughTheTeamQrCodeBecomeItsMembers() {
        BackEnd.clear();
        BackEnd.answer("OrgCreationIService.createJoinQrcode", "\"join-7\"");
        BackEnd.answer("OrgCreationIService.listQrcodeApplicants", "[{\"uid\": 9, \"name\": \"Bo\", \"applyReason\": \"hi\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team Q");
        activity.findViewById(R.id.rl_add_member).performClick();
        ListView modes = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, modes.getAdapter().getCount());
        modes.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog qrcode = ShadowDialog.getLatestDialog();
        assertTrue(qrcode.isShowing());
        assertEquals("Team Q", BackEnd.calls().get(BackEnd.calls().size() - 1).args[0]);
        ((AlertDialog) qrcode).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(qrcode.isShowing());
        List<OrgMemberObject> members = activity.memberAdapter.getMembers();
        assertEquals(1, members.size());
        assertEquals("Bo", members.get(0).name);
        assertTrue(members.get(0).isFromQrcode);
        assertFalse(members.get(0).isAdmin);
        assertEquals(activity.getString(R.string.dt_createteam_add_member_from_qrcode_tag) + "hi", members.get(0).applyReason);
        // The creation request carries the code that the members joined through.
        assertEquals("join-7", activity.qrcodePresenter.a());
    }

    @Test
    public void theCodeIsMadeOncePerTeamNameAndEachApplicantJoinsOnce() {
        BackEnd.clear();
        BackEnd.answer("OrgCreationIService.createJoinQrcode", "\"join-8\"");
        BackEnd.answer("OrgCreationIService.listQrcodeApplicants", "[{\"uid\": 9, \"name\": \"Bo\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team R");

        for (int i = 0; i < 2; i++) {
            activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.memberAdapter.getMembers().size());
        assertEquals(1, countCalls("createJoinQrcode"));

        // Another name is another team: a new code is made.
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team S");
        activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
        assertEquals(2, countCalls("createJoinQrcode"));
    }

    @Test
    public void aFailedCodeRequestShowsNoCode() {
        BackEnd.clear();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team T");
        activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, activity.qrcodePresenter.a());
        assertEquals(0, activity.memberAdapter.getMembers().size());
    }

    private static int countCalls(String method) {
        int count = 0;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (method.equals(call.method)) {
                count++;
            }
        }
        return count;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
