/*
 * Robolectric test of the conference start-time chooser. The activity opens with start type 1 and
 * a time an hour ahead, so the specified-time row shows, and a local receiver listens for the
 * start-time result. Tapping start-now hides that row and shows its check mark. The OK button in
 * the action view of item Menu.FIRST then sends one broadcast with start type 0 and finishes the
 * activity.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeleBusinessConfChooseTimeActivityTest {

    @Test
    public void choosingNowHidesTheTimeRowAndConfirmReportsTheChoice() {
        // 3,600,000 ms puts the preset start time one hour in the future.
        long later = System.currentTimeMillis() + 3600_000L;
        Intent start = new Intent().putExtra("conf_choose_start_type", 1).putExtra("conf_choose_start_time", later);
        TeleBusinessConfChooseTimeActivity activity =
                Robolectric.buildActivity(TeleBusinessConfChooseTimeActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_specified_time).getVisibility());

        final List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("com.workapp.teleconf.start.time"));

        activity.findViewById(R.id.rl_start_now).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_specified_time).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start_now).getVisibility());

        // The menu is built by hand with RoboMenu because the OK button lives in the action view
        // that the activity creates in onCreateOptionsMenu.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        menu.findItem(Menu.FIRST).getActionView().findViewById(R.id.btn_ok).performClick();
        // Idles the main looper so any posted broadcast delivery runs before the received intents
        // are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(0, got.get(0).getIntExtra("conf_choose_start_type", -1));
        assertTrue(activity.isFinishing());
    }
}
