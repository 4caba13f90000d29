/*
 * Robolectric tests that walk from one contact-module page to the next. Each test starts a page
 * and performs a click, a menu item, a dialog choice or a helper call, then checks which activity
 * was started next and with which extras. A fake signed-in profile is set through
 * UserAccountManager, with or without an admin organisation 5 named Acme, and some tests swap the
 * WebViewInterface registered in ServiceLocator. After each test the original WebViewInterface is
 * registered again, the profile is cleared and BackEnd stubs are dropped.
 */
package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.contact.activities.AddFriendActivity;
import com.alibaba.android.user.contact.activities.ConcernListActivity;
import com.alibaba.android.user.contact.activities.JoinTeamActivity;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.alibaba.android.user.contact.orgcreation.activities.CreateOrgActivityV3;
import com.alibaba.android.user.contact.orgmanager.ManagerOrgActivity;
import com.alibaba.android.user.external.list.ManageExternalActivity;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.LiveOrgAdminHelper;
import unnamed.ProgressSample;
import unnamed.ServiceLocator;

/** The contact module's pages that other screens open through ContactInterface. */
@RunWith(RobolectricTestRunner.class)
public class ContactModulePagesTest {
    /**
     * Captured when the test instance is created, before any test replaces the registration, so
     * clear() can put it back.
     */
    private final WebViewInterface web = ServiceLocator.get(WebViewInterface.class);

    @After
    public void clear() {
        ServiceLocator.register(WebViewInterface.class, web);
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /**
     * Signs in uid 7. As admin, the profile holds one employee record for org 5 with the admin
     * flag set; otherwise the list is empty.
     */
    private static void signIn(boolean admin) {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        if (admin) {
            OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
            org.orgId = 5L;
            org.orgName = "Acme";
            org.mIsAdmin = true;
            me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        } else {
            me.orgEmployees = new ArrayList<>();
        }
        UserAccountManager.getInstance().setUserProfile(me);
    }

    /**
     * Depth-first search of a view tree for the first ListView, returning null if there is none;
     * views that are not groups end the loop at once because the instanceof check fails.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the next start recorded on from and resolves it through the package manager to an
     * activity class name, which also works for intents without a component. The recorded intent
     * is consumed, so call this once per started activity.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
    }

    @Test
    public void skippingTheTeamToJoinGoesHome() {
        Activity addFriend = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("org_name", "Harbour");
        extras.putString("from", "intent_value_from_contact");
        ContactInterface.getInstance().joinOrg(addFriend, extras);
        // JoinTeamActivity is built from the intent that joinOrg recorded on the host activity.
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class, shadowOf(addFriend).getNextStartedActivity()).setup().get();

        // The menu item clicked here should skip joining, start the home screen and finish the
        // page.
        shadowOf(join).clickMenuItem(0x01);

        assertEquals(LaunchHomeActivity.class.getName(), started(join));
        assertTrue(join.isFinishing());
    }

    @Test
    public void externalContactsWithoutAnOrganisationLeadToCreatingOne() {
        signIn(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With no organisations in the profile, the external contacts page prompts the user to
        // create one.
        ContactInterface.getInstance().startAddExternalContact(caller, 0L, null, 1);
        ManageExternalActivity external = Robolectric.buildActivity(ManageExternalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt should start organisation creation.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CreateOrgActivityV3.class.getName(), started(external));
    }

    @Test
    public void anAdminsLiveOrganisationEntryOpensTheOrganisationsManagement() {
        signIn(true);
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressSample sample = new ProgressSample();
        sample.index = 2;
        sample.durationMs = 5L;

        LiveOrgAdminHelper.handleOrgAction(live, sample);

        // peek leaves the intent recorded, so started() can still consume it on the next line.
        Intent next = shadowOf(live).peekNextStartedActivity();
        assertEquals(ManagerOrgActivity.class.getName(), started(live));
        // The org id and name come from the admin profile set by signIn(true).
        assertEquals(5L, next.getLongExtra("display_enterprise_oid", 0L));
        assertEquals("Acme", next.getStringExtra("bread_node_name"));
    }

    @Test
    public void theManagementPagesOrganisationInfoOpensTheOrganisationsPage() {
        signIn(true);
        final List<String> opened = new ArrayList<>();
        // A recording WebViewInterface replaces the real one, so the opened URL can be checked
        // without loading a page.
        ServiceLocator.register(WebViewInterface.class, new WebViewInterface() {
            @Override
            public void openUrl(Context context, String url, Object title) {
                opened.add(url);
            }
        });
        ManagerOrgActivity manage = Robolectric.buildActivity(ManagerOrgActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("display_enterprise_oid", 5L)).setup().get();

        // onClick is called directly with the org-info view instead of going through a real click.
        manage.onClick(manage.findViewById(R.id.tv_org_info));

        // The orgId in the URL, 5, comes from the intent extra.
        assertEquals(Collections.singletonList("https://h5.dingtalk.com/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=5"), opened);
    }

    @Test
    public void addingAFavouriteFromAddFriendOpensTheFollowedList() {
        signIn(false);
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class).setup().get();

        addFriend.onClick(addFriend.findViewById(R.id.tc_add_fav));

        assertEquals(ConcernListActivity.class.getName(), started(addFriend));
    }

    @Test
    public void theHomeScreenTakesTheSignedInUsersProfileAsTheBackEndHasItNow() {
        signIn(true);
        // The stubbed answer gives uid 7 the new nick Renamed.
        BackEnd.answer("ContactIService.getUserProfileExtension",
                "{\"uid\": 7, \"nick\": \"Renamed\", \"orgEmployees\": [{\"orgId\": 5, \"orgName\": \"Acme\"}]}");

        Robolectric.buildActivity(LaunchHomeActivity.class).setup();
        // Idling lets the home screen's profile request finish and store its answer.
        ShadowLooper.idleMainLooper();

        // The request is made for the signed-in uid, 7.
        assertEquals(7L, TestCalls.last("getUserProfileExtension").args[0]);
        assertEquals("Renamed", UserAccountManager.getInstance().getUserProfile().nick);
    }

    @Test
    public void teamMembersPickedFromTheContactsOpenTheChooserWithTheTeamsRequest() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // openCreateOrg records the start of the create page on the host, and the page is then
        // built from that intent.
        ContactInterface.getInstance().openCreateOrg(home, null);
        CreateOrgActivityV3 create = Robolectric.buildActivity(CreateOrgActivityV3.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_org_name)).setText("Team Q");

        create.findViewById(R.id.rl_add_member).performClick();
        // The add-member row shows a dialog holding a list, and its first entry is clicked (view
        // null, position 0, id 0).
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);

        Intent chooser = shadowOf(create).getNextStartedActivity();
        assertEquals(OrgNewContactActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("identity_create_org_add_member", chooser.getStringExtra("activity_identify"));
    }
}
