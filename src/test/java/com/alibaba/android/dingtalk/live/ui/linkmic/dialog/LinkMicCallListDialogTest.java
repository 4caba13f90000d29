/*
 * Builds the link-mic call list dialog directly with an activity and 0, and attaches a listener
 * that records every message. It fills the list with two ids and clicks connect on row 1. It then
 * checks that the listener got what 0 carrying that row's id.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LinkMicListener;

@RunWith(RobolectricTestRunner.class)
public class LinkMicCallListDialogTest {

    @Test
    public void anchorConnectsARaisedHand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Message> got = new ArrayList<>();
        LinkMicCallListDialog dialog = new LinkMicCallListDialog(activity, 0);
        dialog.listener = new LinkMicListener() {
            @Override
            public void onMessage(Message msg) {
                // Message.obtain(msg) stores a copy, so the fields checked later do not depend on
                // what happens to the passed message after onMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        dialog.show();
        // Ids 11 and 12 give two rows in that order.
        dialog.updateList(Arrays.asList(11L, 12L));
        ListView list = (ListView) dialog.findViewById(R.id.hands_up_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // the anchor's list has no hands-up button of its own
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_action).getVisibility());

        // Builds the view for position 1, id 12, which is the id expected in the message object.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.btn_connect).performClick();
        assertEquals(1, got.size());
        assertEquals(0, got.get(0).what);
        assertEquals(12L, got.get(0).obj);
    }
}
