/*
 * Checks how the organisation and micro-app data reach the screens that use them: a chat's plus
 * panel, the work-notices filter, the home work tab and its organisation picker, a link that opens
 * a sub-app, the check-in remind and the corp-id lookup. signIn logs in user 1001 with
 * organisations 5 and 7 and seeds that user's cache key with one app for org 5 and two for org 7.
 * signOut removes that cache, re-registers the default runtime interface, clears the profile and
 * logs out, so each test starts the same way. Helpers create a group conversation, open a chat's
 * plus panel, and find an entry or a list by walking views.
 */
package com.alibaba.android.oa.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.EnterpriseOAListActivity;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTab;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.CircleUtils;
import unnamed.AsyncCallback;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;

/** The work module's organisations and micro apps, as the chat, the work notices, the home screen and the circle use them. */
@RunWith(RobolectricTestRunner.class)
public class OAInterfaceImplTest {

    @Before
    public void signIn() {
        // The id 1001 is used for the login, the profile uid and the cache key suffix alike, so
        // the code under test finds the seeded apps under the current user.
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        me.orgEmployees = new ArrayList<>();
        // Org 5 is added before org 7. The home tests expect org 5 as the default current
        // organisation and org 7 at row 1 of the picker.
        me.orgEmployees.add(employee(5L, "Acme", "corp5"));
        me.orgEmployees.add(employee(7L, "Zeta", "corp7"));
        UserAccountManager.getInstance().setUserProfile(me);
        // The cached JSON lists a microAPPList per orgId: org 5 has only Approval, and org 7 has
        // Attendance and Log. The tests tell the organisations apart by these names.
        PreferenceStore.putString(OAInterfaceImpl.CACHE_KEY + 1001L, "[{\"orgId\":5,\"microAPPList\":[{\"appId\":11,\"name\":\"Approval\"}]},"
                + "{\"orgId\":7,\"microAPPList\":[{\"appId\":12,\"name\":\"Attendance\"},{\"appId\":13,\"name\":\"Log\"}]}]");
    }

    @After
    public void signOut() {
        PreferenceStore.remove(OAInterfaceImpl.CACHE_KEY + 1001L);
        // Puts the default runtime interface back, since the check-in test registers its own and
        // it would otherwise stay registered.
        ServiceLocator.register(LightAppRuntimeReverseInterface.class, new LightAppRuntimeReverseInterfaceImpl());
        UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    private static OrgEmployeeExtensionObject employee(long orgId, String name, String corpId) {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = orgId;
        employee.orgName = name;
        employee.orgDetail = new OrgInfoObject();
        employee.orgDetail.corpId = corpId;
        return employee;
    }

    /**
     * Creates a group conversation with the given tag and extension. It returns it only if
     * onSuccess has run by the time createConversation returns, and null otherwise. The
     * one-element array carries the result out of the anonymous callback.
     */
    private static Conversation group(long tag, Map<String, String> extension) {
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, tag, extension, 2002L);
        return created[0];
    }

    /**
     * Returns the first direct TextView child whose text equals name, or null. Nested children are
     * not searched.
     */
    private static View entry(ViewGroup panel, String name) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child instanceof TextView && name.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Opens the chat for a conversation and drains the looper so it loads. It then taps the more
     * button so the plus panel of app entries is built.
     */
    private static ViewGroup plusPanel(Conversation conversation) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        open.putExtra("conversation_id", conversation.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.btn_more).performClick();
        return (ViewGroup) chat.findViewById(R.id.chat_plus_panel);
    }

    @Test
    public void aChatsPlusPanelOffersTheAppsOfItsOrganisationElseOfTheCurrentOne() {
        // A group with tag 0 and no extension is expected to offer the current organisation's
        // apps: org 5's Approval, and not org 7's Attendance.
        ViewGroup team = plusPanel(group(0L, null));
        assertNotNull(entry(team, "Approval"));
        assertNull(entry(team, "Attendance"));

        // Tag 2 with an id of 7 in the extension ties the group to org 7, so only org 7's two apps
        // are expected.
        ViewGroup orgGroup = plusPanel(group(2L, Collections.singletonMap("id", "7")));
        assertNotNull(entry(orgGroup, "Attendance"));
        assertNotNull(entry(orgGroup, "Log"));
        assertNull(entry(orgGroup, "Approval"));
    }

    @Test
    public void theWorkNoticesFilterListsTheAppsAfterAll() {
        // A plain group conversation is opened as the work-notices screen, passed both by id and
        // as the object itself.
        Conversation notices = group(0L, null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EnterpriseOAListActivity.class);
        open.putExtra("conversation_id", notices.conversationId());
        open.putExtra("conversation", notices);
        EnterpriseOAListActivity screen = Robolectric.buildActivity(EnterpriseOAListActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) screen.findViewById(R.id.layout_menu_icons)).getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The filter list is found in the latest dialog's decor view. Two entries fit an All entry
        // followed by org 5's one app.
        assertEquals(2, menu.getAdapter().getCount());
    }

    @Test
    public void theHomeScreensWorkTabListsTheCurrentOrganisationsApps() {
        // The app's launch intent starts the home screen the way a launcher would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // The work tab fragment is looked up by its simple class name, used as its tag.
        OAFragment work = (OAFragment) home.getSupportFragmentManager().findFragmentByTag(OAFragment.class.getSimpleName());
        assertEquals(5L, work.getCurrentOrgId());
        // With no organisation picked, org 5 is current and its one app, Approval, is listed.
        assertEquals(1, work.defaultFragment.adapter.getCount());
        assertEquals("Approval", work.defaultFragment.adapter.getItem(0));
    }

    @Test
    public void anOrganisationPickedUnderTheWorkTabsTitleShowsItsNameAndApps() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        OAFragment work = (OAFragment) home.getSupportFragmentManager().findFragmentByTag(OAFragment.class.getSimpleName());
        TextView title = (TextView) home.findViewById(R.id.home_sub_header_oa_title);
        // Tapping the work tab's title opens the organisation popup, whose list is reached through
        // the popup helper's window.
        title.performClick();
        ListView orgs = findList(unnamed.OrgPopupHelper.getInstance().popupWindow.getContentView());
        // Row 1 picks the second organisation, so org 7 becomes current, its two apps are listed
        // and its name Zeta fills the title.
        orgs.performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(7L, work.getCurrentOrgId());
        assertEquals(2, work.defaultFragment.adapter.getCount());
        assertEquals("Zeta", title.getText().toString());
    }

    @Test
    public void aSubAppLinkToHomeSwitchesToItsOrganisationAndOpensTheApp() {
        // The to_oa_subapp page with corp_id corp7 asks the home screen to switch to org 7, the
        // organisation with that corp id, and to start a page for the given url.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("to_page", "to_oa_subapp").putExtra("url", "https://apps.example/leave")
                .putExtra("title", "Leave").putExtra("corp_id", "corp7");
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        OAFragment work = (OAFragment) home.getSupportFragmentManager().findFragmentByTag(OAFragment.class.getSimpleName());
        assertEquals(7L, work.getCurrentOrgId());
        // The started page must carry the url extra unchanged.
        Intent page = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("https://apps.example/leave", page.getStringExtra("url"));
    }

    @Test
    public void aTapOnTheCheckInRemindOpensTheOrganisationsAttendanceApp() throws Exception {
        // Replaces the seeded cache with one org 5 app, id 158. Its rawHomepage holds a second,
        // percent-encoded url in its url query parameter.
        PreferenceStore.putString(OAInterfaceImpl.CACHE_KEY + 1001L, "[{\"orgId\":5,\"microAPPList\":[{\"appId\":158,\"name\":\"Attendance\","
                + "\"rawHomepage\":\"https://attend.example/home?url=https%3A%2F%2Fattend.example%2Fcheck%3Fspm%3Dx\"}]}]");
        final CheckInRemindCorpObject remind = new CheckInRemindCorpObject();
        remind.corpId = "corp5";
        remind.mCheckType = "OnDuty";
        // The runtime interface is swapped so getCheckInRemindPlan answers at once with one remind
        // for corp5. signOut restores the default.
        ServiceLocator.register(LightAppRuntimeReverseInterface.class, new LightAppRuntimeReverseInterfaceImpl() {
            @Override
            public void getCheckInRemindPlan(AsyncCallback<Set<CheckInRemindCorpObject>> callback) {
                callback.onDataReceived(Collections.singleton(remind));
            }
        });
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // the remind shows on the messages tab
        ((HomeBottomTab) home.findViewById(R.id.home_bottom_tab)).getButton(0).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes each intent it returns. This loop empties the queue of
        // everything started during launch and the tab switch, so only the tap's intent can be
        // found later.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // drop what the start opened
        }

        // Tapping the remind container is expected to open the organisation's attendance app.
        home.findViewById(R.id.bluetooth_alarm_clock_container).performClick();
        Intent page = null;
        // The tap's page may start only after work off the main thread. The loop sleeps 20 ms,
        // drains the looper and checks again, for at most five seconds.
        for (long end = System.currentTimeMillis() + 5000; page == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            page = Shadows.shadowOf(home).getNextStartedActivity();
        }
        Uri url = Uri.parse(page.getStringExtra("url"));
        // With its query cleared, the started url must equal the homepage's base address.
        assertEquals("https://attend.example/home", url.buildUpon().clearQuery().build().toString());
        // getQueryParameter decodes the nested url, which is parsed again and must carry
        // swtrace=reminder.
        assertEquals("reminder", Uri.parse(url.getQueryParameter("url")).getQueryParameter("swtrace"));
    }

    @Test
    public void theCircleFindsAnOrganisationsCorpId() {
        // Org 7's corp id comes from its profile entry. Org 9 has no entry, so the lookup gives
        // null.
        assertEquals("corp7", CircleUtils.getCorpIdString(7L));
        assertNull(CircleUtils.getCorpIdString(9L));
    }

    /**
     * Returns the view itself if it is a ListView. Otherwise it returns the first ListView in a
     * depth-first search of the children in order, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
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
