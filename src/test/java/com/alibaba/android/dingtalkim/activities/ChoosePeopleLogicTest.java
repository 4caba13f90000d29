/*
 * Runs the contact chooser as started by GroupNameSettingActivity and BurnChatSessionListActivity,
 * then checks what follows a pick: a named group, that group's settings page, or a single chat.
 * Before each test user 1001 signs in with one organisation, id 5. The fake back end answers the
 * org listing and the profile lookup with one person, uid 42. openChooser builds the activity from
 * the Intent the caller started, tapAnn clicks the first row after the list headers, and
 * conversations lists what the IM service holds afterwards. Teardown clears the profile, the fake
 * answers and the login.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.UserAccountManager;

/** The contact chooser runs the logic its im callers hand it on the people picked. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePeopleLogicTest {

    @Before
    public void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        me.nick = "me";
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgName = "Acme";
        // The profile lists org 5, the same id the group screens receive as choose_enterprise_oid.
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        // Answers left by an earlier test are cleared before this test's are set.
        BackEnd.clear();
        // The listing holds exactly one employee node, Ann with uid 42, and hasMore false, so one
        // page fills the list.
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgId\": 5, \"orgUserName\": \"Ann\"},"
                + " \"userProfileObject\": {\"uid\": 42, \"nick\": \"ann\"}}]}");
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 42, \"nick\": \"ann\"}]");
    }

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /**
     * The list is read as soon as listConversations returns, so it holds only what onSuccess
     * delivered by then. An exception or a late answer leaves it empty.
     */
    private static List<Conversation> conversations(int type) {
        final List<Conversation> found = new ArrayList<>();
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                found.addAll(list);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> list, int progress) {
            }
        }, 0, type);
        return found;
    }

    private static OrgNewContactActivity openChooser(Intent started) {
        // Fails first if the caller started anything but OrgNewContactActivity. The idle then lets
        // work posted during setup, such as answers from the fake back end, run.
        assertEquals(OrgNewContactActivity.class.getName(), started.getComponent().getClassName());
        OrgNewContactActivity chooser = Robolectric.buildActivity(OrgNewContactActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    private static void tapAnn(OrgNewContactActivity chooser) {
        ListView list = chooser.findViewById(R.id.list_view);
        // The row at the first position past the headers, Ann's with one employee, is built
        // straight from the adapter and clicked. This goes through the row's own click handling
        // rather than the ListView's item click.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNamedEnterpriseGroupIsCreatedWithThePeoplePicked() {
        // Org 5 and its name go to the group name screen, and "Launch team" is typed before menu
        // item 1, which starts the chooser.
        Intent intent = new Intent().putExtra("choose_enterprise_oid", 5L).putExtra("enterprise_name", "Acme");
        GroupNameSettingActivity screen = Robolectric.buildActivity(GroupNameSettingActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.group_name_editor)).setText("Launch team");
        screen.onOptionsItemSelected(new RoboMenuItem(1));

        OrgNewContactActivity chooser = openChooser(Shadows.shadowOf(screen).getNextStartedActivity());
        tapAnn(chooser);
        ((Button) chooser.getWindow().getDecorView().findViewById(R.id.btn_ok)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<Conversation> groups = conversations(Conversation.TYPE_GROUP);
        // Exactly one group must exist, with the typed title and extension "id" set to the org id
        // as text, "5".
        assertEquals(1, groups.size());
        assertEquals("Launch team", groups.get(0).title());
        assertEquals("5", groups.get(0).extension("id"));
        // After creating the group, the chooser must start a further screen.
        assertNotNull(Shadows.shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void theNewEnterpriseGroupsSettingsOpenWhenTheHomePageReturns() {
        Intent intent = new Intent().putExtra("choose_enterprise_oid", 5L).putExtra("enterprise_name", "Acme");
        GroupNameSettingActivity screen = Robolectric.buildActivity(GroupNameSettingActivity.class, intent).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        OrgNewContactActivity chooser = openChooser(Shadows.shadowOf(screen).getNextStartedActivity());
        tapAnn(chooser);
        ((Button) chooser.getWindow().getDecorView().findViewById(R.id.btn_ok)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The chooser must have started a screen for result. Answering it with RESULT_OK and no
        // data must lead to the settings page of the group just created.
        Intent home = Shadows.shadowOf(chooser).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(chooser).receiveResult(home, android.app.Activity.RESULT_OK, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent settings = Shadows.shadowOf(chooser).getNextStartedActivity();
        assertEquals(MemberSessionSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(conversations(Conversation.TYPE_GROUP).get(0).conversationId(), settings.getStringExtra("conversation_id"));
    }

    @Test
    public void aSecretChatStartsWithThePersonPickedFromTheEmptyList() {
        BurnChatSessionListActivity list = Robolectric.buildActivity(BurnChatSessionListActivity.class).setup().get();
        // The list is set up and idled before its create button is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.btn_create_burn_chat).performClick();

        OrgNewContactActivity chooser = openChooser(Shadows.shadowOf(list).getNextStartedActivity());
        // No OK button is pressed here: one tap on Ann must be enough to create the single
        // conversation.
        tapAnn(chooser);

        List<Conversation> singles = conversations(Conversation.TYPE_SINGLE);
        assertEquals(1, singles.size());
        // The new single conversation must carry tag 4, and the chooser must then start another
        // activity.
        assertEquals(4, singles.get(0).tag());
        Intent chat = Shadows.shadowOf(chooser).getNextStartedActivity();
        assertNotNull(chat);
    }
}
