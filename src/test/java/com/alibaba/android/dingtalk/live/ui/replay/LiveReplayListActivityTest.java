/*
 * Tests the replay list screen, whose first fragment holds a list of a conversation's live records
 * loaded by listLiveRecords. One test opens the screen through LiveInterface and checks the row
 * count and the cid in the request. One opens a rename from the list and expects the row to show
 * the new title. One checks how a one-hour duration is formatted. Each test stubs the back end
 * before building the screen and idles the main looper so the reply fills the list.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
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

import unnamed.LiveRouter;

@RunWith(RobolectricTestRunner.class)
public class LiveReplayListActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void replayListShowsTheConversationsRecords() {
        BackEnd.clear();
        BackEnd.answer("LiveService.listLiveRecords",
                "{\"records\":[{\"cid\":\"cid1\",\"liveUuid\":\"u1\",\"title\":\"Weekly\",\"duration\":125000}],\"isEnd\":true}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveInterface.getInstance().openReplayList(from, "cid1");
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiveReplayListActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // openReplayList hands the conversation id on as the "cid" extra.
        assertEquals("cid1", next.getStringExtra("cid"));

        LiveReplayListActivity activity = Robolectric.buildActivity(LiveReplayListActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first fragment in the manager is the one holding the records list.
        Fragment all = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) all.getView().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // The listLiveRecords request carries the cid taken from the intent.
        assertEquals("cid1", ((com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject)
                TestCalls.last("listLiveRecords").args[0]).cid);
    }

    @Test
    public void aRecordRenamedFromTheListShowsItsNewTitleThere() {
        BackEnd.clear();
        BackEnd.answer("LiveService.listLiveRecords",
                "{\"records\":[{\"cid\":\"cid1\",\"liveUuid\":\"u1\",\"title\":\"Weekly\"}],\"isEnd\":true}");
        BackEnd.answer("LiveExtraService.renameLiveRecord", "{}");
        // Built directly from an intent with a cid extra, without going through LiveInterface.
        LiveReplayListActivity list = Robolectric.buildActivity(LiveReplayListActivity.class,
                new Intent().putExtra("cid", "cid1")).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The rename is started from the list activity, and both screens stay alive, so whatever
        // the rename does on save can reach the list.
        LiveRouter.openRename(list, "cid1", "u1", "Weekly", null);
        LiveRenameActivity rename = Robolectric.buildActivity(LiveRenameActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.et_title)).setText("Monthly");
        RoboMenu menu = new RoboMenu(rename);
        rename.onCreateOptionsMenu(menu);
        // Item 2 is the save item filled in by onCreateOptionsMenu.
        rename.onOptionsItemSelected(menu.findItem(2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Rows are read after the idle, so any update from the rename has been applied.
        ListView rows = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        // getView builds a fresh row from the adapter's data, so the title shows the adapter
        // contents rather than an earlier view.
        TextView title = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_title);
        assertEquals("Monthly", title.getText().toString());
    }

    @Test
    public void aReplayOfOneHourShowsSixtyMinutes() {
        BackEnd.clear();
        BackEnd.answer("LiveService.listLiveRecords",
                "{\"records\":[{\"cid\":\"cid1\",\"liveUuid\":\"u1\",\"title\":\"Weekly\",\"duration\":3600000}],\"isEnd\":true}");
        LiveReplayListActivity list = Robolectric.buildActivity(LiveReplayListActivity.class,
                new Intent().putExtra("cid", "cid1")).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView rows = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        TextView duration = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_duration);
        // 3600000 / 60000 gives 60 minutes with 0 seconds left, shown as "60:00"; the minutes are
        // not carried into an hours field.
        assertEquals("60:00", duration.getText().toString());
    }
}
