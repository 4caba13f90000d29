/*
 * Drives CirclePostActivity, the post editor, under Robolectric with a signed-in user. Each test
 * opens the screen through CircleNavUtils.openPostActivity, feeds it input (typed text, events on
 * the workCircle channel, local broadcasts, dialog buttons), and usually presses send. waitFor
 * then sleeps and drains the main looper until the screen finishes, after which the last
 * createPost call recorded by BackEnd is found and its SNPostCreateModel checked. Login and
 * BackEnd are reset around every test, and the draft test depends on PreferenceStore keeping the
 * draft between two editor screens.
 */
package com.alibaba.android.dingtalk.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostCreateModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleNavUtils;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CirclePostActivityTest {

    @Before
    public void signIn() {
        BackEnd.clear();
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
    }

    @After
    public void signOut() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /**
     * Opens the editor the way callers do: it checks that the nav helper started
     * CirclePostActivity and builds the screen from that exact intent, so the org id arrives as
     * the helper packed it.
     */
    private static CirclePostActivity openFromNavUtils(long orgId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleNavUtils.openPostActivity(from, orgId, null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(CirclePostActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CirclePostActivity.class, next).setup().get();
    }

    /**
     * Polls at most 200 times with 20 ms sleeps, about four seconds, draining the main looper each
     * round and stopping early once the activity is finishing; on timeout it returns quietly and
     * the callers' asserts fail.
     */
    private static void waitFor(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void textPostGoesToTheBackEndAndTheFeedHearsOfIt() throws Exception {
        SNPostObject answer = new SNPostObject();
        answer.postId = 77L;
        answer.bizId = "3003";
        // The canned createPost reply carries post id 77, which the post broadcast to the feed
        // must carry too.
        BackEnd.answer("CCFeedIService.createPost", "{\"postId\":77,\"bizId\":\"3003\",\"content\":{\"text\":\"hello circle\",\"contentType\":1}}");
        CirclePostActivity activity = openFromNavUtils(3003L);
        final List<SNPostObject> created = new ArrayList<>();
        // Collects every post the screen announces on circle_on_create_post_v3, so the count below
        // catches duplicates as well as misses.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                created.add((SNPostObject) intent.getSerializableExtra("circle_on_create_post_v3"));
            }
        }, new IntentFilter("circle_on_create_post_v3"));

        ((EditText) activity.findViewById(R.id.circle_post_input_et)).setText("hello circle");
        // With text entered, the send button must be enabled before it is clicked.
        assertTrue(activity.findViewById(R.id.circle_post_send_btn).isEnabled());
        activity.findViewById(R.id.circle_post_send_btn).performClick();
        waitFor(activity);

        assertTrue(activity.isFinishing());
        // If createPost was called more than once, the last call is the one checked.
        BackEnd.Call call = null;
        for (BackEnd.Call c : BackEnd.calls()) {
            if ("createPost".equals(c.method)) {
                call = c;
            }
        }
        assertNotNull(call);
        SNPostCreateModel sent = (SNPostCreateModel) call.args[0];
        assertEquals("3003", sent.bizId);
        assertEquals("hello circle", sent.content.text);
        // Exactly one post must reach the feed receiver, and it is the one from the canned reply.
        assertEquals(1, created.size());
        assertEquals(77L, created.get(0).postId);
    }

    @Test
    public void aRankListFromItsPageGoesOutWithThePost() throws Exception {
        BackEnd.answer("CCFeedIService.createPost", "{\"postId\":78,\"bizId\":\"3003\",\"content\":{\"contentType\":6}}");
        CirclePostActivity activity = openFromNavUtils(3003L);
        com.alibaba.fastjson.JSONObject rankList = new com.alibaba.fastjson.JSONObject();
        rankList.put("title", "Sales");
        rankList.put("valueName", "deals");
        rankList.put("items", "[{\"employeeId\":\"e1\",\"name\":\"Ann\",\"value\":\"9\"}]");
        // The rank list arrives as a ranklist2app event on the workCircle channel; no text is
        // typed, so it goes out in a post with no text.
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl()
                .getUniqueChannel("workCircle").sendEvent("ranklist2app", true, rankList);
        // The event's effect is expected to be posted to the main looper, so the looper is drained
        // before send is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.circle_post_send_btn).performClick();
        waitFor(activity);

        SNPostCreateModel sent = null;
        for (BackEnd.Call c : BackEnd.calls()) {
            if ("createPost".equals(c.method)) {
                sent = (SNPostCreateModel) c.args[0];
            }
        }
        assertNotNull(sent);
        assertEquals(6, sent.content.contentType);
        assertEquals(107, sent.content.attachment.type);
        assertEquals("Sales", sent.content.attachment.extension.get("title"));
        assertTrue(sent.content.attachment.extension.get("items").contains("Ann"));
    }

    @Test
    public void thePlacePickedForThePostGoesOutWithIt() throws Exception {
        BackEnd.answer("CCFeedIService.createPost", "{\"postId\":80,\"bizId\":\"3003\",\"content\":{\"text\":\"here\",\"contentType\":1}}");
        // Both location permissions are granted before the screen opens; tapping the location view
        // is then expected to start the picker activity.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        CirclePostActivity activity = openFromNavUtils(3003L);
        activity.findViewById(R.id.circle_post_location_view).performClick();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent("com.workapp.action.poi_info_v2");
        // The reply echoes the intent_key_seed the picker was started with, tying the result to
        // this screen's request.
        picked.putExtra("intent_key_seed", picker.getLongExtra("intent_key_seed", 0L));
        picked.putExtra("poi_info_key", new com.amap.api.services.core.PoiItem("p1",
                new com.amap.api.services.core.LatLonPoint(30.5, 120.25), "West Lake", "Hangzhou"));
        // sendBroadcastSync delivers the place at once on this thread, so it is set before the
        // text is typed and send is pressed.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(picked);

        ((EditText) activity.findViewById(R.id.circle_post_input_et)).setText("here");
        activity.findViewById(R.id.circle_post_send_btn).performClick();
        waitFor(activity);

        SNPostCreateModel sent = null;
        for (BackEnd.Call c : BackEnd.calls()) {
            if ("createPost".equals(c.method)) {
                sent = (SNPostCreateModel) c.args[0];
            }
        }
        assertNotNull(sent);
        com.alibaba.android.dingtalk.feedscore.idl.objects.SNGeoContentObject geo =
                (com.alibaba.android.dingtalk.feedscore.idl.objects.SNGeoContentObject) sent.content.geoContent;
        assertEquals("West Lake", geo.poiTitle);
        // A delta of 0.0 demands that the coordinates come through unchanged.
        assertEquals(30.5, geo.latitude, 0.0);
        assertEquals(120.25, geo.longitude, 0.0);
    }

    @Test
    public void aTopicChosenInTheEditorTagsThePost() throws Exception {
        BackEnd.answer("CCFeedIService.createPost", "{\"postId\":81,\"bizId\":\"3003\",\"content\":{\"contentType\":1}}");
        CirclePostActivity activity = openFromNavUtils(3003L);
        com.alibaba.fastjson.JSONObject topic = new com.alibaba.fastjson.JSONObject();
        topic.put("tagId", 12L);
        topic.put("name", "Launch");
        // The chosen topic, tag 12, arrives as a chooseTopic event on the same workCircle channel.
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl()
                .getUniqueChannel("workCircle").sendEvent("chooseTopic", true, topic);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) activity.findViewById(R.id.circle_post_input_et);
        // append keeps whatever is already in the field and adds to it, so anything the topic
        // event put in the input stays.
        input.getText().append(" is out");

        activity.findViewById(R.id.circle_post_send_btn).performClick();
        waitFor(activity);

        SNPostCreateModel sent = null;
        for (BackEnd.Call c : BackEnd.calls()) {
            if ("createPost".equals(c.method)) {
                sent = (SNPostCreateModel) c.args[0];
            }
        }
        assertNotNull(sent);
        // The post must carry exactly one tag, the chosen topic's 12.
        assertEquals(1, sent.tags.size());
        assertEquals(12L, sent.tags.get(0).tagId);
    }

    @Test
    public void closingWithTextKeepsItAsADraftThatTheNextPostOffers() {
        CirclePostActivity activity = openFromNavUtils(3003L);
        ((EditText) activity.findViewById(R.id.circle_post_input_et)).setText("unfinished");
        // Closing with text raises a dialog, and its positive button must keep the text as a draft
        // and end the screen.
        activity.handleCloseClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The draft is stored under pref_circle_post_draft, and the text must appear in it; the
        // draft itself is the assert message when that fails.
        String draft = PreferenceStore.getString("pref_circle_post_draft");
        assertTrue(draft, draft != null && draft.contains("unfinished"));

        // A second editor for the same org offers the draft in a new dialog; accepting it fills
        // the input with exactly the saved text and leaves the screen open.
        CirclePostActivity next = openFromNavUtils(3003L);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog offer = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unfinished", ((EditText) next.findViewById(R.id.circle_post_input_et)).getText().toString());
        assertFalse(next.isFinishing());
    }

    @Test
    public void theScreenNamesTheOrgItWasOpenedForNotTheCurrentOne() {
        // The user belongs to orgs 3003 and 4004; the current org is set to 4004, while the screen
        // is opened for 3003.
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject me = new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        me.uid = 1001L;
        me.orgEmployees = new ArrayList<>();
        for (long id : new long[] {3003L, 4004L}) {
            com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee = new com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject();
            employee.orgDetail = new com.alibaba.android.dingtalk.userbase.model.OrgInfoObject();
            employee.orgDetail.orgId = id;
            employee.orgDetail.orgName = "Org " + id;
            me.orgEmployees.add(employee);
        }
        unnamed.UserAccountManager.getInstance().setUserProfile(me);
        unnamed.OrgCenter.getInstance().setCurrentOrg(me.orgEmployees.get(1).orgDetail);

        CirclePostActivity activity = openFromNavUtils(3003L);
        // The profile is cleared right after setup, so the org name must already have been set
        // while the screen was created.
        unnamed.UserAccountManager.getInstance().setUserProfile(null);

        assertEquals("Org 3003", ((android.widget.TextView) activity.findViewById(R.id.circle_post_org_name)).getText().toString());
    }

    @Test
    public void pickerResultsApplyOnlyWhenTheyNameThisScreen() {
        CirclePostActivity activity = openFromNavUtils(3003L);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // A group-conversation pick whose activity_identify names another screen must be ignored,
        // leaving officialPost false.
        Intent foreign = new Intent("choose_enterprise_group_conversation");
        foreign.putExtra("activity_identify", "Some_Other_Screen");
        foreign.putParcelableArrayListExtra("conversation", new ArrayList<android.os.Parcelable>());
        broadcasts.sendBroadcastSync(foreign);
        assertFalse(activity.officialPost);

        // circle_on_public_org_select, with no extras at all, must turn on both officialPost and
        // the switch showing it.
        broadcasts.sendBroadcastSync(new Intent("circle_on_public_org_select"));
        assertTrue(activity.officialPost);
        assertTrue(activity.officialSwitch.isChecked());
    }
}
