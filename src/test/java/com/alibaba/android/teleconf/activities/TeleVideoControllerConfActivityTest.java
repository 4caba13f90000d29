/*
 * Robolectric tests of the screen that controls a meeting-room device's conference from the phone.
 * signIn scripts the profile lookup and makes user 7 the signed-in profile. Each test scripts
 * listOnGoingConferences and any device answers, then open() starts the activity for one
 * conference id and idles the main looper. Sent control commands are read back from BackEnd's
 * recorded calls through commands(). Option menus are reached through ShadowDialog's latest dialog
 * by searching its decor view with findList. Some assertions read the activity's mainScreenUid and
 * memberAdapter directly, and one calls the static showMemberOptions.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDeviceControlModel;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class TeleVideoControllerConfActivityTest {

    @Before
    public void signIn() {
        BackEnd.clear();
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 7, \"nick\": \"Lin Wei\"}]");
        UserProfileExtensionObject self = new UserProfileExtensionObject();
        self.uid = 7L;
        self.nick = "Lin Wei";
        UserAccountManager.getInstance().setUserProfile(self);
    }

    @After
    public void tearDown() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /**
     * Collects, in send order, the first argument of every controlVideoDevice call, so index 0 is
     * the first command sent; the match uses the bare method name without the service prefix.
     */
    private static List<VideoDeviceControlModel> commands() {
        List<VideoDeviceControlModel> sent = new ArrayList<>();
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals("controlVideoDevice")) {
                sent.add((VideoDeviceControlModel) call.args[0]);
            }
        }
        return sent;
    }

    /**
     * Searches depth-first in child order, returns the first ListView found and returns null if
     * the tree has none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TeleVideoControllerConfActivity open(String conferenceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleVideoControllerConfActivity.class)
                .putExtra(TeleVideoControllerConfActivity.EXTRA_CONFERENCE_ID, conferenceId);
        TeleVideoControllerConfActivity activity = Robolectric.buildActivity(TeleVideoControllerConfActivity.class, intent).setup().get();
        // Idles the main looper so that the conference and device lookups reach the screen before
        // the test inspects it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theRoomDevicesConferenceIsControlledFromThePhone() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences",
                "{\"code\": 200, \"onGoingConfList\": [{\"conferenceId\": \"c1\", \"bizType\": 1, \"callerId\": 99, \"callerNick\": \"Room 3\", \"title\": \"Weekly\"}]}");
        BackEnd.answer("VideoDeviceIService.getVideoDevicePropertyForNative",
                "{\"properties\": {\"video_main_screen_uid\": {\"property\": \"99\"}, \"video_projection_screen_uid\": {\"property\": \"501\"}}}");
        BackEnd.answer("VideoDeviceIService.controlVideoDevice", "true");
        TeleVideoControllerConfActivity activity = open("c1");
        assertEquals("Weekly", ((android.widget.TextView) activity.findViewById(R.id.conf_controller_status)).getText().toString());
        // mainScreenUid is parsed from the property string "99" into the long 99.
        assertEquals(99L, activity.mainScreenUid);

        activity.findViewById(R.id.conf_controller_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.conf_mode_all).performClick();
        VideoDeviceControlModel mode = commands().get(0);
        assertEquals("switchScreenFrameworkMode", mode.command);
        assertEquals(TeleVideoControllerConfActivity.MODE_ALL, mode.value);
        // The framework mode command is aimed at 501, the projection screen uid, not at the main
        // screen.
        assertEquals(Long.valueOf(501L), mode.targetUid);
        assertEquals("c1", mode.conferenceId);

        // The loop keeps the last member with uid 99; if none matches, room stays -1 and
        // getMember(-1) fails the test.
        int room = -1;
        for (int i = 0; i < activity.memberAdapter.getCount(); i++) {
            if (activity.memberAdapter.getMember(i).getUser().uid == 99L) {
                room = i;
            }
        }
        TeleVideoControllerConfActivity.showMemberOptions(activity, activity.memberAdapter.getMember(room));
        ShadowLooper.idleMainLooper();
        ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        options.performItemClick(null, 0, 0);
        // The first option sends the second recorded command, switchMainScreen, aimed at the
        // device uid 99.
        VideoDeviceControlModel main = commands().get(1);
        assertEquals("switchMainScreen", main.command);
        assertEquals(Long.valueOf(99L), main.targetUid);
    }

    @Test
    public void mutingAMemberShowsOnItsTileAndItsMenuThenOffersUnmute() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences",
                "{\"code\": 200, \"onGoingConfList\": [{\"conferenceId\": \"c4\", \"bizType\": 1, \"callerId\": 99, \"callerNick\": \"Room 3\"}]}");
        BackEnd.answer("ConferenceApi.controlConference", "{}");
        TeleVideoControllerConfActivity activity = open("c4");
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.conf_controller_members);
        // OR-ing a size with MeasureSpec.EXACTLY builds the same spec as makeMeasureSpec(1080,
        // EXACTLY); the measure and layout passes make the GridView create child views, without
        // which getChildAt returns null.
        grid.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
        grid.layout(0, 0, 1080, 1920);
        int room = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            if (activity.memberAdapter.getMember(i).getUser().uid == 99L) {
                room = i;
            }
        }
        // Option 1 reads "mute" before the member is muted.
        grid.performItemClick(grid.getChildAt(room), room, room);
        ShadowLooper.idleMainLooper();
        ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(activity.getString(R.string.dt_conf_member_mute), options.getAdapter().getItem(1).toString());
        options.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        // Laying the grid out again rebinds the tiles, so the muted member's tile text, "Room 3
        // ×", can be read from the child view.
        grid.layout(0, 0, 1080, 1920);
        assertTrue(((android.widget.TextView) grid.getChildAt(room)).getText().toString().startsWith("Room 3 \u00d7"));
        grid.performItemClick(grid.getChildAt(room), room, room);
        ShadowLooper.idleMainLooper();
        options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // After muting, the same menu position offers unmute instead.
        assertEquals(activity.getString(R.string.dt_conf_member_unmute), options.getAdapter().getItem(1).toString());
    }

    @Test
    public void aConferenceThatHasEndedClosesTheScreen() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences", "{\"code\": 200, \"onGoingConfList\": []}");
        TeleVideoControllerConfActivity activity = open("c2");
        // An empty conference list means c2 is not running, so the screen finishes while it opens.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMemberPanelMutesEveryoneAndCloses() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences",
                "{\"code\": 200, \"onGoingConfList\": [{\"conferenceId\": \"c3\", \"bizType\": 1, \"callerId\": 99, \"callerNick\": \"Room 3\"}]}");
        TeleVideoControllerConfActivity activity = open("c3");
        // muteAll is forced to false first so the button's effect is visible; it is reset at the
        // end because VideoConfState is a shared singleton.
        unnamed.VideoConfState.getInstance().muteAll = false;
        activity.findViewById(R.id.conf_controller_member_list).performClick();
        android.view.View panel = activity.findViewById(R.id.conf_controller_member_panel);
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.conf_control_mute_all).performClick();
        assertTrue(unnamed.VideoConfState.getInstance().muteAll);
        activity.findViewById(R.id.conf_status_close).performClick();
        assertEquals(android.view.View.GONE, panel.getVisibility());
        unnamed.VideoConfState.getInstance().muteAll = false;
    }
}
