/*
 * Drives the member picker, which is given uids in uid_list, fetches their profiles through
 * getUserProfiles and lists them below the list's header views. One test checks that a disabled
 * uid can't be chosen, that the confirm button counts picks against count_limit, and that
 * confirming finishes the screen and broadcasts the chosen ids. The other checks that the
 * select-all box moves every member into the selection manager and back out.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TowerSelectActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void checkedMembersAreSentBackOnConfirm() {
        BackEnd.clear();
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 41, \"nick\": \"ann\"}, {\"uid\": 42, \"nick\": \"bob\"}]");
        // Choose mode 3 with a limit of 5; uid 42 is listed but disabled.
        Intent intent = new Intent().putExtra("choose_mode", 3).putExtra("count_limit", 5)
                .putExtra("uid_list", new long[]{41L, 42L}).putExtra("KEY_DISABLED_UIDS", new long[]{42L});
        TowerSelectActivity activity = Robolectric.buildActivity(TowerSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        // The adapter count includes header views, so member rows start at index headers: uid 41
        // at headers, uid 42 at headers + 1.
        int headers = list.getHeaderViewsCount();
        assertEquals(headers + 2, list.getAdapter().getCount());
        android.view.View bob = list.getAdapter().getView(headers + 1, null, list);
        assertEquals("bob", ((TextView) bob.findViewById(R.id.tv_contact_name)).getText().toString());
        // Bob (uid 42) is clicked first but is disabled, then ann (uid 41) is clicked, so only one
        // member ends up chosen.
        bob.performClick();
        list.getAdapter().getView(headers, null, list).performClick();
        Button sure = activity.getWindow().getDecorView().findViewById(R.id.btn_ok);
        // The confirm label shows chosen over limit: one pick against count_limit 5 gives "(1/5)".
        assertEquals(activity.getString(R.string.sure) + "(1/5)", sure.getText().toString());

        final List<Intent> sent = new ArrayList<>();
        // Registered before confirming, since the picked ids are broadcast during the click.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("com.workapp.choose.people.from.new.contact"));
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(1, sent.size());
        // Only uid 41 is sent, showing the disabled uid was not added by its click.
        assertArrayEquals(new long[]{41L}, sent.get(0).getLongArrayExtra("choose_user_ids"));
    }

    @Test
    public void uncheckingSelectAllDropsTheMembers() {
        BackEnd.clear();
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 41, \"nick\": \"ann\"}, {\"uid\": 42, \"nick\": \"bob\"}]");
        // Mode 0 with no disabled uids, so select-all can take both members.
        Intent intent = new Intent().putExtra("choose_mode", 0).putExtra("count_limit", 5)
                .putExtra("uid_list", new long[]{41L, 42L});
        TowerSelectActivity activity = Robolectric.buildActivity(TowerSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first click selects both listed members, and the second click empties the selection
        // again.
        activity.selectAllCheckBox.performClick();
        assertEquals(2, activity.selectionManager.getSelectedIdentities().size());
        activity.selectAllCheckBox.performClick();
        assertEquals(0, activity.selectionManager.getSelectedIdentities().size());
    }
}
