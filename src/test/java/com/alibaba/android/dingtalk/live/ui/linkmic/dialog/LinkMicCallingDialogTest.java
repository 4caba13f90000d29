/*
 * Shows the calling dialog and advances the main looper's clock by seven seconds with no user
 * input. It then checks that exactly one message, what 5, reached the listener and that the dialog
 * closed itself.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.LinkMicListener;

@RunWith(RobolectricTestRunner.class)
public class LinkMicCallingDialogTest {

    @Test
    public void anUnansweredCallIsAcceptedWhenTheCountdownRunsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> got = new ArrayList<>();
        LinkMicCallingDialog dialog = new LinkMicCallingDialog(activity);
        dialog.listener = new LinkMicListener() {
            @Override
            public void onMessage(Message msg) {
                got.add(msg.what);
            }
        };
        dialog.show();
        // idleFor runs every task due within seven seconds, so the countdown must finish inside
        // that window.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, got.size());
        // what 5 is the message this dialog sends when its countdown runs out unanswered.
        assertEquals(5, (int) got.get(0));
        assertFalse(dialog.isShowing());
    }
}
