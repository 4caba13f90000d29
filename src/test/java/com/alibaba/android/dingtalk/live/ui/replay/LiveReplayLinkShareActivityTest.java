/*
 * Opens the replay link share screen by URL and adds cid and liveUuid extras to the resolved
 * intent. Both info queries are answered with the same public replay. The test checks that the
 * share toggle shows the public state and that tapping copy puts the landing URL on the clipboard.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LiveReplayLinkShareActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void publicReplayShowsItsStateAndCopiesItsLink() {
        BackEnd.clear();
        // publicType 1 with a landing URL; the same JSON answers both info calls below.
        String info = "{\"liveUuid\":\"uuid1\",\"publicType\":1,\"publicLandingUrl\":\"https://live.example/r/uuid1\"}";
        BackEnd.answer("LiveService.getLiveInfoForUser", info);
        // the loaded state is written back to the server
        BackEnd.answer("LiveService.queryLiveInfoByType", info);
        // Plain host activity that the navigator starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("https://live.example/live_replay_link_share.html");
        // The URL navigation only records a started intent, which is checked and then reused to
        // build the screen.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiveReplayLinkShareActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The extras are added after resolution because the navigator call passed none; the
        // activity reads them when it is set up.
        next.putExtra("cid", "cid1").putExtra("liveUuid", "uuid1");

        LiveReplayLinkShareActivity activity = Robolectric.buildActivity(LiveReplayLinkShareActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // With publicType 1 in both replies, the toggle is expected on.
        assertTrue(((C4T1ToggleCell) activity.findViewById(R.id.toggle_share)).isToggleChecked());
        activity.findViewById(R.id.layout_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds exactly the publicLandingUrl from the reply.
        assertEquals("https://live.example/r/uuid1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
