/*
 * Checks how a picker's name is drawn in a group packet's detail. In a group whose extension has
 * orgId 5, the signed-in picker shows as the org user name followed by the profile nick in
 * parentheses, and the test polls until that text arrives. When the contact module reports a
 * changed profile, the adapter notifies its observers once and redraws the row with the new nick.
 * openDetail and pickerName hold the shared steps.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.dingtalk.redpackets.activities.RedPacketsDetailActivity;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.UserAccountManager;
import unnamed.ConcernService;

/** The pickers' names in a group red packet's detail, as the contact module gives them. */
@RunWith(RobolectricTestRunner.class)
public class GroupRedPacketsNamesTest {

    @After
    public void tearDown() {
        // Sign-in, the user profile and BackEnd are all global, and each is reset after every
        // test.
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /**
     * Builds a profile for the signed-in uid 1001 with the given nick, matching the receiver of
     * the single flow in openDetail.
     */
    private static UserProfileExtensionObject profile(String nick) {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        me.nick = nick;
        return me;
    }

    /**
     * Answers the status check with pickStatus 1 and a detail holding one flow to 1001, opens the
     * detail through the module API, and returns its list. The answer is added here, so callers
     * must clear BackEnd before they call this and not after.
     */
    private static ListView openDetail(Conversation conversation) {
        // cid carries the conversation's own id, so the packet names the conversation the test
        // created.
        String cluster = "{\"sender\":2002,\"cid\":\"" + conversation.conversationId() + "\",\"clusterId\":\"c8\",\"type\":0,\"size\":1,\"count\":1,\"amount\":\"1.50\"}";
        BackEnd.answer("RedEnvelopPickIService.checkRedEnvelopClusterPickingStatus", "{\"pickStatus\":1,\"redEnvelopCluster\":" + cluster
                + ",\"detail\":{\"redEnvelopCluster\":" + cluster + ",\"redEnvelopFlows\":["
                + "{\"sender\":2002,\"receiver\":1001,\"clusterId\":\"c8\",\"flowId\":1,\"amount\":\"1.50\",\"status\":1}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2PickTeamRedPacketsActivity(from, conversation, 2002L, "c8");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        RedPacketsDetailActivity detail = Robolectric.buildActivity(RedPacketsDetailActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (ListView) detail.findViewById(R.id.redpackets_list);
    }

    /** The picker's row as the list's adapter draws it. */
    private static TextView pickerName(ListView list) {
        // The header count is the index of the first data row, which is the only pick here.
        int row = list.getHeaderViewsCount();
        View view = list.getAdapter().getView(row, null, list);
        return (TextView) view.findViewById(R.id.tv_receiver_name);
    }

    @Test
    public void inAnOrganisationsGroupAPickerShowsUnderTheOrganisationsName() throws InterruptedException {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        // This orgId has to match the orgId in the getOrgEmployeeInfos answer, 5, for the org user
        // name to be found.
        conversation.extension().put("orgId", "5");
        UserAccountManager.getInstance().setUserProfile(profile("Me"));
        BackEnd.clear();
        BackEnd.answer("ContactIService.getOrgEmployeeInfos", "[{\"key\": {\"uid\": 1001, \"orgId\": 5, \"orgUserName\": \"Ann Li\"}}]");

        TextView name = pickerName(openDetail(conversation));
        // The org name can arrive after the first draw, so the loop polls up to 100 times, 20 ms
        // each. Each round it idles the main looper and stops once the expected text appears.
        for (int i = 0; i < 100 && !"Ann Li(Me)".equals(name.getText().toString()); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // Expected form: the org user name "Ann Li", then the nick "Me" in parentheses.
        assertEquals("Ann Li(Me)", name.getText().toString());
    }

    @Test
    public void aPickerWhoseProfileChangesIsRedrawn() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        UserAccountManager.getInstance().setUserProfile(profile("Me"));
        BackEnd.clear();
        ListView list = openDetail(conversation);
        // Without an org in the conversation, the row shows the profile nick alone.
        assertEquals("Me", pickerName(list).getText().toString());
        // The counter lives in an array so the anonymous observer can increment it.
        final int[] redrawn = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        });

        ConcernService.getInstance().notifyProfileChanged(profile("Renamed"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one onChanged is expected for one profile change notice.
        assertEquals(1, redrawn[0]);
        // A fresh getView after the change must show the new nick.
        assertEquals("Renamed", pickerName(list).getText().toString());
    }
}
