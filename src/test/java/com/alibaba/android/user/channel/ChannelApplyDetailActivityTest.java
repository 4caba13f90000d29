/*
 * Exercises ChannelApplyDetailActivity against the BackEnd test double. An apply passed in the
 * start intent must be shown. Pressing reject must send updateApplyStatus with the apply id and
 * the rejected status, update the screen, and broadcast a local change carrying the list position
 * the apply came from. BackEnd is cleared before the test and again after it, so recorded calls
 * and canned answers do not cross tests.
 */
package com.alibaba.android.user.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.channel.model.ChannelApplyObject;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelApplyDetailActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void aRejectedApplyShowsItsStatusAndTellsTheList() {
        BackEnd.clear();
        // Gives updateApplyStatus a canned reply of null so the reject call has an answer to
        // complete with.
        BackEnd.answer("ChannelIService.updateApplyStatus", "null");
        ChannelApplyObject apply = new ChannelApplyObject();
        apply.id = 71L;
        apply.orgId = 9L;
        apply.orgName = "Acme";
        apply.content = "please";
        // Starting from WAITING makes REJECTED the one status change the click should record.
        apply.status = ChannelApplyObject.ApplyStatus.WAITING.status;
        apply.userProfileObject = new UserProfileObject();
        apply.userProfileObject.uid = 5L;
        apply.userProfileObject.nick = "Ann";
        apply.userProfileObject.mobile = "13800000000";
        // The cast picks the Parcelable overload of putExtra. list_view_position 3 must come back
        // unchanged in the change broadcast.
        Intent intent = new Intent().putExtra("channel_apply_model", (android.os.Parcelable) apply).putExtra("list_view_position", 3);
        ChannelApplyDetailActivity activity = Robolectric.buildActivity(ChannelApplyDetailActivity.class, intent).setup().get();
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.org_name)).getText().toString());

        final List<Intent> sent = new ArrayList<>();
        // The receiver is registered only after setup, so it collects only the broadcasts caused
        // by the click.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("com.workapp.channel_apply_change"));
        activity.findViewById(R.id.org_reject_btn).performClick();
        // Idling the main looper delivers the backend reply and the local broadcast before the
        // checks run.
        shadowOf(Looper.getMainLooper()).idle();

        // The latest recorded updateApplyStatus call is expected to carry the apply id 71 as its
        // first argument and the rejected status as its second.
        BackEnd.Call call = TestCalls.last("updateApplyStatus");
        assertEquals("updateApplyStatus", call.method);
        assertEquals(71L, call.args[0]);
        assertEquals(ChannelApplyObject.ApplyStatus.REJECTED.status, call.args[1]);
        // After rejecting, the agree button is gone and tv_reject shows the hint_reject string.
        assertEquals(View.GONE, activity.findViewById(R.id.org_agree_btn).getVisibility());
        assertEquals(activity.getString(R.string.hint_reject), ((TextView) activity.findViewById(R.id.tv_reject)).getText().toString());
        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).getIntExtra("list_view_position", -1));
    }
}
