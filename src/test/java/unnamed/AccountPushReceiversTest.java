/*
 * Push receivers update the signed-in account. push() encodes a model with MsgPackWriter into a
 * single PushItem of the given type, wraps it in an envelope and delivers it on a topic through
 * PushChannel. It returns the Ack, whose done count each test expects to be 1. signIn() installs a
 * profile with uid 21 and one employee of org 5 whose org logo is "@old".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.idl.client.push.PushChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountPushReceiversTest {

    /**
     * UserAccountManager is a singleton shared by all tests, so the profile is cleared after each
     * one.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    private static DingPushHandlerTest.Ack push(String topic, int type, Object model) throws Exception {
        MsgPackWriter writer = new MsgPackWriter();
        writer.writeObject(model);
        PushItem item = new PushItem();
        item.type = type;
        item.data = writer.buffer.toByteArray();
        PushEnvelope envelope = new PushEnvelope();
        envelope.requestId = "3";
        envelope.items = new ArrayList<>(Collections.singletonList(item));
        DingPushHandlerTest.Ack ack = new DingPushHandlerTest.Ack();
        PushChannel.deliver(topic, envelope, ack);
        return ack;
    }

    private static UserProfileExtensionObject signIn() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 21L;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.orgDetail = new OrgInfoObject();
        employee.orgDetail.logoMediaId = "@old";
        // The list is a mutable ArrayList copy, because Collections.singletonList cannot be
        // changed.
        me.orgEmployees = new ArrayList<>(Collections.singletonList(employee));
        UserAccountManager.getInstance().setUserProfile(me);
        return me;
    }

    @Test
    public void aPushedExtensionReachesTheProfilesTitleTag() throws Exception {
        UserProfileExtensionObject me = signIn();
        UserExtensionIdl idl = new UserExtensionIdl();
        // The pushed extension is a JSON string, and its titleTagUrl is what
        // ChatConstants.getTitleTagUrl later reads from the profile.
        idl.extension = "{\"titleTagUrl\":\"https://tags.example/t.png\"}";
        assertEquals(1, push("biz/userext", 2, idl).done);
        assertEquals("https://tags.example/t.png", ChatConstants.getTitleTagUrl(me));
    }

    @Test
    public void aPushedOrgLogoReplacesTheOldOneUnlessAnOlderChangeComesLater() throws Exception {
        UserProfileExtensionObject me = signIn();
        OrgInfoChangeIdl change = new OrgInfoChangeIdl();
        // The orgId matches the signed-in employee's org 5, so the change applies. The time value
        // orders changes against each other.
        change.orgId = 5L;
        change.time = 2000L;
        change.logoMediaId = "@new";
        assertEquals(1, push("biz/org", 6, change).done);
        // Advancing the looper 11 seconds lets the profile update run, and the test depends on
        // that update being posted within that time.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        OrgInfoObject org = UserAccountManager.getInstance().getUserProfile().orgEmployees.get(0).orgDetail;
        assertEquals("@new", org.logoMediaId);

        // A change with time 1000 is older than the applied 2000, so it is ignored and the logo
        // stays "@new".
        change.time = 1000L;
        change.logoMediaId = "@stale";
        push("biz/org", 6, change);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("@new", UserAccountManager.getInstance().getUserProfile().orgEmployees.get(0).orgDetail.logoMediaId);
    }

    @Test
    public void aPushedClearTakesThePromotionRedDotsAway() throws Exception {
        // The key ends in the red-dot id 7. getBoolean is called with a default of true, so
        // reading false shows that the clear wrote false and did not merely remove the key.
        PreferenceStore.putBoolean("pref_key_promote_red_7", true);
        PromoteRedIdList cleared = new PromoteRedIdList();
        cleared.ids = new ArrayList<>(Collections.singletonList(7L));
        assertEquals(1, push("biz/promoteRedClear", 1, cleared).done);
        assertFalse(PreferenceStore.getBoolean("pref_key_promote_red_7", true));
    }
}
