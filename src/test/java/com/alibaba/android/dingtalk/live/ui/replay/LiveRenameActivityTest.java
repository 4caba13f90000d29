/*
 * Opens the rename screen through LiveRouter and checks that the old title is prefilled. It
 * registers a local broadcast receiver for the title-changed action, edits the title and selects
 * menu item 2. It then checks the rename call's arguments, the broadcast's title extra, and that
 * the screen finishes.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveRouter;

@RunWith(RobolectricTestRunner.class)
public class LiveRenameActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void renameSendsTheNewTitleAndTellsTheReplayList() {
        BackEnd.clear();
        // An empty JSON reply is enough for the rename call to be treated as answered.
        BackEnd.answer("LiveExtraService.renameLiveRecord", "{}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRouter.openRename(from, "cid1", "uuid1", "Old title", null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiveRenameActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        LiveRenameActivity activity = Robolectric.buildActivity(LiveRenameActivity.class, next).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.et_title);
        assertEquals("Old title", title.getText().toString());
        final List<Intent> got = new ArrayList<>();
        // Registered before saving so the receiver is in place when the title-changed broadcast is
        // sent; LocalBroadcastManager.sendBroadcast delivers through the main looper, which the
        // later idle runs.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("intent_action_live_title_changed"));

        title.setText("New title");
        // onCreateOptionsMenu fills the fake menu, so findItem(2) returns the save item instead of
        // null.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Takes the most recent renameLiveRecord call recorded by the back end.
        BackEnd.Call call = TestCalls.last("renameLiveRecord");
        assertEquals("LiveExtraService.renameLiveRecord", call.toString());
        // The new title travels as the third argument of the call.
        assertEquals("New title", call.args[2]);
        assertEquals(1, got.size());
        assertEquals("New title", got.get(0).getStringExtra("intent_extra_live_title"));
        assertTrue(activity.isFinishing());
    }
}
