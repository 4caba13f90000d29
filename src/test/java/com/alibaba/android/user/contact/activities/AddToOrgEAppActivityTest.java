/*
 * Robolectric tests for the add-to-organisation mini-app screen. The first test reaches the screen
 * through the add-friend screen's add-to-org button and reads, by reflection, the page path its
 * base activity built. It then pushes two "get_added_employee" events through the "add_to_org"
 * channel and checks that only the one carrying this page's uuid is broadcast locally once the
 * screen is destroyed. The second test checks that the corp id lands in the page query. Each test
 * signs a profile into the shared account manager, and signOut clears it afterwards.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.namecard.base.MiniEAppBaseActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class AddToOrgEAppActivityTest {

    /**
     * Runs after each test because the account manager is a process-wide singleton; a profile left
     * set would carry one test's user into the next.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    /**
     * Builds the event payload the mini-app sends: the page uuid plus an "invitedMembers" array
     * holding one member with the given name and mobile and job "clerk". Values are spliced into
     * JSON text unescaped, so they must not contain quotes.
     */
    private static JSONObject added(String uuid, String name, String mobile) {
        JSONObject member = JSONObject.parseObject("{\"name\": \"" + name + "\", \"mobile\": \"" + mobile + "\", \"job\": \"clerk\"}");
        JSONObject data = new JSONObject();
        data.put("uuid", uuid);
        data.put("invitedMembers", com.alibaba.fastjson.JSONArray.parseArray("[" + member.toJSONString() + "]"));
        return data;
    }

    @Test
    public void membersThePageAddsAreBroadcastWhenTheScreenCloses() throws Exception {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 803L;
        UserAccountManager.getInstance().setUserProfile(me);
        Intent addContact = new Intent().putExtra("intent_key_is_add_contact_mode", true);
        // setup() runs create, start and resume, so the add-to-org view exists before it is
        // clicked.
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class, addContact).setup().get();
        addFriend.onClick(addFriend.findViewById(R.id.tc_add_2_org));
        // Corp and dept ids are added to the started intent as a caller would; resolving it
        // through the package manager confirms it targets AddToOrgEAppActivity.
        Intent intent = shadowOf(addFriend).getNextStartedActivity().putExtra("corp_id", "corp-9").putExtra("dept_id", 4L);
        assertEquals(AddToOrgEAppActivity.class.getName(),
                addFriend.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ActivityController<AddToOrgEAppActivity> controller = Robolectric.buildActivity(AddToOrgEAppActivity.class, intent).setup();
        AddToOrgEAppActivity activity = controller.get();
        // pageName is private to MiniEAppBaseActivity, so it is read by reflection; the assertion
        // expects the index page, then corpId=corp-9&deptId=4&, then a uuid parameter.
        Field pageField = MiniEAppBaseActivity.class.getDeclaredField("pageName");
        pageField.setAccessible(true);
        String page = (String) pageField.get(activity);
        assertTrue(page, page.startsWith("pages/index/index?") && page.contains("corpId=corp-9&deptId=4&"));
        // The uuid value runs up to the next '&' or the end of the string; it is reused in the
        // first event so that event matches this screen.
        Matcher uuidParam = Pattern.compile("uuid=([^&]+)").matcher(page);
        assertTrue(page, uuidParam.find());
        String uuid = uuidParam.group(1);

        final List<UserIdentityObject> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                // Collects every member list the screen broadcasts so the assertions can count
                // them after the screen is destroyed.
                List<UserIdentityObject> list = received.getParcelableArrayListExtra("key_invite_member_list");
                sent.addAll(list);
            }
        }, new IntentFilter("add_to_org_eapp_invite_member"));

        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("add_to_org")
                .sendEvent("get_added_employee", true, added(uuid, "Ann", "138"));
        // An event for another page (another uuid) is not this screen's.
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("add_to_org")
                .sendEvent("get_added_employee", true, added("other", "Bob", "139"));
        // The first idle delivers the queued channel events; the second, after destroy, delivers
        // the broadcast posted while the screen closes. Without it, sent would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // One entry only: Ann's event matched the uuid and Bob's "other" uuid was dropped. Name,
        // mobile and job map to nick, mobile and title.
        assertEquals(1, sent.size());
        assertEquals("Ann", sent.get(0).nick);
        assertEquals("138", sent.get(0).mobile);
        assertEquals("clerk", sent.get(0).title);
    }

    @Test
    public void thePageGetsTheCorpIdAsItsFirstParameter() throws Exception {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 803L;
        UserAccountManager.getInstance().setUserProfile(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToOrgEAppActivity.class).putExtra("corp_id", "corp-9");
        AddToOrgEAppActivity activity = Robolectric.buildActivity(AddToOrgEAppActivity.class, intent).setup().get();
        Field pageField = MiniEAppBaseActivity.class.getDeclaredField("pageName");
        pageField.setAccessible(true);

        // Holds only if pageName parses as a URI whose query has corpId; no dept id is supplied
        // here.
        assertEquals("corp-9", Uri.parse((String) pageField.get(activity)).getQueryParameter("corpId"));
    }
}
