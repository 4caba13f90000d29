/*
 * Robolectric tests for the contact interface singleton. They cover profile fetching and caching,
 * contact-change listeners fed by profile saves, the cache kept at sign-out, and failure codes for
 * unknown users. They also cover employee lookups joined with profiles and enterprise names, and
 * the contact chooser intent. Async results collect in the shared received list, one entry per
 * data item or error code, and the main looper is idled after each call so posted callbacks run
 * before the asserts. BackEnd stubs are cleared before and after each test, and the signed-in
 * profile is reset afterwards.
 */
package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountHelper;
import unnamed.ConcernService;
import unnamed.AsyncCallback;
import unnamed.EmployInfoResult;
import unnamed.NameResult;

@RunWith(RobolectricTestRunner.class)
public class ContactInterfaceImplTest {
    /**
     * Holds callback output in arrival order; JUnit makes a new instance per test, so the list
     * starts empty each time.
     */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    @After
    public void signOut() {
        BackEnd.clear();
        // a saved profile becomes the signed-in user's: later tests start signed out
        unnamed.UserAccountManager.getInstance().setUserProfile(null);
    }

    /**
     * Builds a callback that appends the data on success and the error code on failure, so a test
     * can compare received against an exact list; progress updates are dropped.
     */
    private <T> AsyncCallback<T> keep() {
        return new AsyncCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                received.add(data);
            }

            @Override
            public void onException(String code, String reason) {
                received.add(code);
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    @Test
    public void profilesComeFromTheBackEndOnceAndAreKept() {
        // Confirms that the singleton is this implementation, so the checks below exercise it.
        assertTrue(ContactInterface.getInstance() instanceof ContactInterfaceImpl);
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 701, \"nick\": \"Lin\", \"alias\": \"Boss\"}]");

        ContactInterface.getInstance().fetchUserProfile(701L, this.<UserProfileObject>keep());
        shadowOf(Looper.getMainLooper()).idle();
        // The second fetch of 701 must come from the cache: TestCalls counts one backend call, and
        // both callbacks get the same object.
        ContactInterface.getInstance().fetchUserProfile(701L, this.<UserProfileObject>keep());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals("Lin", ((UserProfileObject) received.get(0)).nick);
        assertSame(received.get(0), received.get(1));
        assertEquals(1, TestCalls.count("getUserProfiles"));
        // The display name prefers the alias Boss over the nick Lin.
        assertEquals("Boss", ContactInterface.getInstance().getDisplayName(ContactInterface.getInstance().getUserProfile(701L)));
    }

    @Test
    public void savedProfileReachesContactChangeListenersUntilRemoved() {
        // updateProfile is stubbed with a null answer, so the save succeeds without returning
        // data.
        BackEnd.answer("UserApi.updateProfile", "null");
        AccountHelper.AccountListener listener = new AccountHelper.AccountListener() {
            @Override
            public void onEvent(AccountHelper.EventMessage event) {
                received.add(event.data);
            }
        };
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 720L;
        profile.alias = "Boss";

        ContactInterface.getInstance().addContactChangeListener(listener);
        // The first save happens while the listener is registered and the second after it is
        // removed, so received must hold the profile exactly once.
        ConcernService.getInstance().updateProfile(profile, null);
        shadowOf(Looper.getMainLooper()).idle();
        ContactInterface.getInstance().removeContactChangeListener(listener);
        ConcernService.getInstance().updateProfile(profile, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.<Object>asList(profile), received);
    }

    @Test
    public void theProfileKeptAtSignOutSignsNoOneIn() {
        UserProfileExtensionObject leaving = new UserProfileExtensionObject();
        leaving.uid = 730L;
        leaving.nick = "Ada";
        // Saving a profile by uid puts it in the contact cache but must not make it the signed-in
        // user's profile.
        ContactInterface.getInstance().saveUserProfile(730L, leaving);

        assertNull(unnamed.UserAccountManager.getInstance().getUserProfile());
        assertEquals("Ada", ContactInterface.getInstance().getCachedUserProfile(730L).nick);
    }

    @Test
    public void unknownUserFailsWithTheBackEndsCode() {
        // No answer is stubbed, so BackEnd reports NO_DATA; the callback gets that code and
        // nothing is cached for 702.
        ContactInterface.getInstance().fetchUserProfile(702L, this.<UserProfileObject>keep());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(BackEnd.NO_DATA), received);
        assertNull(ContactInterface.getInstance().getCachedUserProfile(702L));
    }

    @Test
    public void employeeRecordsCarryTheirProfilesAndGiveEnterpriseNames() {
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 711, \"nick\": \"Ann\"}, {\"uid\": 712, \"nick\": \"Bo\"}]");
        // Only 711 has an employee record, yet both uids come back as results, each carrying its
        // profile.
        BackEnd.answer("ContactIService.getOrgEmployeeInfos", "[{\"key\": {\"uid\": 711, \"orgId\": 9, \"orgUserName\": \"Ann Li\"}}]");

        ContactInterface.getInstance().getOrgEmployeeInfos(Arrays.asList(711L, 712L), 9L, true, true, this.<List<EmployInfoResult>>keep());
        shadowOf(Looper.getMainLooper()).idle();

        List<EmployInfoResult> infos = (List<EmployInfoResult>) received.get(0);
        assertEquals(2, infos.size());
        assertEquals(Long.valueOf(711L), infos.get(0).key.uid);
        assertEquals("Ann", ((UserProfileObject) infos.get(0).profile).nick);
        assertEquals("Bo", ((UserProfileObject) infos.get(1).profile).nick);

        final List<NameResult> names = new ArrayList<>();
        Callback<NameResult> nameCallback = new Callback<NameResult>() {
            @Override
            public void onSuccess(NameResult result) {
                names.add(result);
            }

            @Override
            public void onException(String code, String reason) {
            }
        };
        // The enterprise scheme names 711 by its org name, Ann Li, and falls back to the nick Bo
        // for 712, which has no employee record.
        NameInterface.getInstance().fetchName("cid", 9L, 711L, DingtalkBaseConsts.NAME_SCHEME.CHAT_GROUP_ENTERPRISE, nameCallback);
        NameInterface.getInstance().fetchName("cid", 9L, 712L, DingtalkBaseConsts.NAME_SCHEME.CHAT_GROUP_ENTERPRISE, nameCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Li", names.get(0).name);
        assertEquals("Bo", names.get(1).name);
    }

    @Test
    public void chooserOpensTheOrganisationContactsWithTheRequest() {
        UserIdentityObject member = new UserIdentityObject();
        member.uid = 721L;
        ArrayList<UserIdentityObject> members = new ArrayList<>();
        members.add(member);
        ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
        // Each request field set here is checked below against the extra it becomes on the chooser
        // intent.
        builder.setChooseMode(3).setTitle("Pick").setActivityIdentify("CHOOSE_MEMBER").setOrgId(9L)
                .setMaxCount(200).setSelectedUsers(members);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ContactInterface.getInstance().startChooseContacts(activity, builder.request);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alibaba.android.user.contact.org.OrgNewContactActivity", intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("choose_mode", 0));
        assertEquals(200, intent.getIntExtra("count_limit", 0));
        assertEquals("CHOOSE_MEMBER", intent.getStringExtra("activity_identify"));
        assertEquals(9L, intent.getLongExtra("display_enterprise_oid", 0L));
        assertEquals(members, intent.getParcelableArrayListExtra("seleced_members"));
        assertEquals("Pick", intent.getStringExtra("title"));
        // The request object itself travels along too, as the same instance.
        assertSame(builder.request, intent.getSerializableExtra("intent_key_contact_choose_request"));
    }
}
