/*
 * Robolectric tests for CreateOrgActivityV3. They cover the team QR join code, the creation
 * request, and draft restore. Each test opens the page through
 * ContactInterfaceImpl.openCreateOrgPage from a bare host Activity and builds CreateOrgActivityV3
 * from the intent that was started, so the page gets the same extras as a real launch. BackEnd
 * answers are keyed by "service.method", while recorded calls are matched by the bare method name.
 * Dialogs are reached through ShadowDialog.getLatestDialog, and the main looper is idled after
 * each action that waits on a server answer.
 */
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.user.model.OrgDetailObject;
import com.alibaba.android.user.model.PositionData;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.IdentityUser;
import unnamed.ObjectCache;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CreateOrgActivityV3Test {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void peopleWhoAskToJoinThroughTheTeamQrCodeBecomeItsMembers() {
        BackEnd.clear();
        // The code value "join-7" is what the page must keep and reuse.
        BackEnd.answer("OrgCreationIService.createJoinQrcode", "\"join-7\"");
        // A single applicant with uid 9 and apply reason "hi".
        BackEnd.answer("OrgCreationIService.listQrcodeApplicants", "[{\"uid\": 9, \"name\": \"Bo\", \"applyReason\": \"hi\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team Q");
        activity.findViewById(R.id.rl_add_member).performClick();
        ListView modes = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, modes.getAdapter().getCount());
        // Position 2, the third mode, opens the QR code dialog. The idle that follows lets the
        // stubbed code request answer.
        modes.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog qrcode = ShadowDialog.getLatestDialog();
        assertTrue(qrcode.isShowing());
        // The code request carries the team name as its first argument.
        assertEquals("Team Q", TestCalls.last("createJoinQrcode").args[0]);
        ((AlertDialog) qrcode).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(qrcode.isShowing());
        List<OrgMemberObject> members = activity.memberAdapter.getMembers();
        assertEquals(1, members.size());
        assertEquals("Bo", members.get(0).name);
        assertTrue(members.get(0).isFromQrcode);
        assertFalse(members.get(0).isAdmin);
        // The stored reason is the QR tag string followed by the applicant's own reason, here tag
        // plus "hi".
        assertEquals(activity.getString(R.string.dt_createteam_add_member_from_qrcode_tag) + "hi", members.get(0).applyReason);
        // The creation request carries the code that the members joined through.
        assertEquals("join-7", activity.qrcodePresenter.getQrcode());
    }

    @Test
    public void theCodeIsMadeOncePerTeamNameAndEachApplicantJoinsOnce() {
        // Both rounds get the same code and the same applicant, uid 9. That makes any duplicate
        // member or repeated code call visible.
        BackEnd.clear();
        BackEnd.answer("OrgCreationIService.createJoinQrcode", "\"join-8\"");
        BackEnd.answer("OrgCreationIService.listQrcodeApplicants", "[{\"uid\": 9, \"name\": \"Bo\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team R");

        for (int i = 0; i < 2; i++) {
            // The QR listener is called directly, which skips the mode dialog used in the first
            // test.
            activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two confirmed rounds still leave one member, and the code was requested once for "Team
        // R".
        assertEquals(1, activity.memberAdapter.getMembers().size());
        assertEquals(1, countCalls("createJoinQrcode"));

        // Another name is another team: a new code is made.
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team S");
        activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rename, the count rises from 1 to 2.
        assertEquals(2, countCalls("createJoinQrcode"));
    }

    @Test
    public void aFailedCodeRequestShowsNoCode() {
        // No answers are stubbed, so the code request has nothing to return. The test expects no
        // code and no members.
        BackEnd.clear();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team T");
        activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, activity.qrcodePresenter.getQrcode());
        assertEquals(0, activity.memberAdapter.getMembers().size());
    }

    @Test
    public void theTeamIsCreatedWithItsQrCodeAndTheMembersWhoJoinedThroughIt() {
        BackEnd.clear();
        BackEnd.answer("OrgCreationIService.createJoinQrcode", "\"join-9\"");
        BackEnd.answer("OrgCreationIService.listQrcodeApplicants", "[{\"uid\": 9, \"name\": \"Bo\", \"mobile\": \"13900000000\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        CreateOrgActivityV3 activity = Robolectric.buildActivity(CreateOrgActivityV3.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_org_name)).setText("Team Q");
        activity.memberAdapter.qrcodeClickListener.onQrcodeClicked();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The industry and region pickers answer by broadcast, the scale and position pickers as results.
        IndustryObject industry = new IndustryObject();
        industry.code = 3;
        industry.name = "Retail";
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(
                new Intent("action_key_select_org_type").putExtra("key_select_org_type_data", industry));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(
                new Intent("selector_region").putExtra("region_key", "CN"));
        TeamScaleObject scale = new TeamScaleObject();
        scale.id = 2;
        scale.text = "1-20";
        scale.memberLimit = 1;
        // Request code 1001 carries the scale and 1002 carries the position. Both use RESULT_OK.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("intent_key_team_scale_object", scale));
        activity.onActivityResult(1002, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_selected_position", new PositionData("Boss", "boss")));
        // This single idle delivers both local broadcasts before the next button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // No idle follows, because the createOrg call is already recorded once the click returns.
        activity.findViewById(R.id.btn_next).performClick();

        BackEnd.Call create = TestCalls.last("createOrg");
        assertEquals("createOrg", create.method);
        IdentityUser org = (IdentityUser) create.args[0];
        assertEquals("Team Q", org.orgName);
        // Field x of the org object carries the join code, here "join-9".
        assertEquals("join-9", org.x);
        assertEquals(Integer.valueOf(3), org.industryCode);
        List<OrgDeptNodeObject> depts = (List<OrgDeptNodeObject>) create.args[1];
        // Bo is the last member of the first department node, after any other members.
        assertEquals("Bo", depts.get(0).members.get(depts.get(0).members.size() - 1).name);
    }

    @Test
    public void aDraftKeptOnLeavingIsOfferedBackAndRestored() throws Exception {
        BackEnd.clear();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterfaceImpl.getInstance().openCreateOrgPage(home, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The controller is built without setup, so the activity instance exists before onCreate.
        // That lets the test store the draft under that instance's cache key first.
        org.robolectric.android.controller.ActivityController<CreateOrgActivityV3> controller =
                Robolectric.buildActivity(CreateOrgActivityV3.class, intent);
        OrgDetailObject draft = new OrgDetailObject();
        draft.orgInfoObject = new OrgInfoObject();
        draft.orgInfoObject.orgName = "Team D";
        OrgMemberObject member = new OrgMemberObject();
        member.uid = 77;
        member.name = "Ann";
        draft.members = java.util.Collections.singletonList(member);
        // The key comes from access$22200 on the same instance that setup runs below.
        ObjectCache.getInstance().put(CreateOrgActivityV3.access$22200(controller.get()), draft);

        CreateOrgActivityV3 activity = controller.setup().get();
        AlertDialog offer = null;
        // The offer appears after work that is not driven by the looper alone. So the test polls
        // up to 100 times, 20 ms apart, which is about 2 s, idling each time until a showing
        // AlertDialog appears. If none appears, offer stays null and the click below throws.
        for (int i = 0; i < 100 && offer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                offer = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Team D", ((EditText) activity.findViewById(R.id.et_org_name)).getText().toString());
        assertEquals("Ann", activity.memberAdapter.getMembers().get(0).name);
        // The draft is offered once.
        assertEquals(null, ObjectCache.getInstance().get(CreateOrgActivityV3.access$22200(activity)));
    }

    /**
     * Counts every recorded BackEnd call whose method equals the given bare name. Calling equals
     * on the argument keeps a call with a null method from throwing.
     */
    private static int countCalls(String method) {
        int count = 0;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (method.equals(call.method)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Depth-first search for the first ListView that already has an adapter. This skips
     * adapter-less ListViews that could sit earlier in the dialog's layout. It returns null when
     * none is found.
     */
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
