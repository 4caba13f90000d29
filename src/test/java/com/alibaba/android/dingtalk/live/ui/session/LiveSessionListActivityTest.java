/*
 * Opens the live session list through LiveInterface with no sign-in and no back-end stubs. It
 * checks that the intent resolves to LiveSessionListActivity, and that after idling the list is
 * empty and uses the layout's empty view.
 */
package com.alibaba.android.dingtalk.live.ui.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LiveSessionListActivityTest {

    @Test
    public void liveListOpensFromTheModuleAndShowsItsEmptyState() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is passed as null.
        LiveInterface.getInstance().openLiveSessions(from, null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiveSessionListActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        LiveSessionListActivity activity = Robolectric.buildActivity(LiveSessionListActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.session_list);
        // no group conversation shows a running live: the list falls back to its empty view
        assertEquals(0, list.getAdapter().getCount());
        // Compares the list's empty view with the layout's R.id.empty view, confirming the two are
        // wired together.
        assertEquals(activity.findViewById(R.id.empty), list.getEmptyView());
    }
}
