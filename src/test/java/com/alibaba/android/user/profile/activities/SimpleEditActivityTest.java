/*
 * Checks the one-field editor. The text passed as the content extra fills the field. OK stays
 * disabled while the text equals the passed text or is empty. OK sends the text as editContent in
 * a local com.workapp.simple_edit broadcast and then closes.
 */
package com.alibaba.android.user.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.LocalBroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class SimpleEditActivityTest {

    @Test
    public void okBroadcastsTheEditedTextAndCloses() {
        Intent start = new Intent().putExtra("content", "Hangzhou");
        SimpleEditActivity activity = Robolectric.buildActivity(SimpleEditActivity.class, start).setup().get();
        assertEquals("Hangzhou", activity.contentEditText.getText().toString());
        assertFalse(activity.okButton.isEnabled());

        final List<Intent> got = new ArrayList<>();
        // The receiver is registered after setup and before the click, so it collects only the OK
        // broadcast.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("com.workapp.simple_edit"));
        activity.contentEditText.setText("Shanghai");
        assertTrue(activity.okButton.isEnabled());
        activity.okButton.performClick();
        // Idling delivers the local broadcast, and exactly one must arrive.
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals("Shanghai", got.get(0).getStringExtra("editContent"));
        assertTrue(activity.isFinishing());

        // Emptying the field disables OK again, even after the activity has started finishing.
        activity.contentEditText.setText("");
        assertFalse(activity.okButton.isEnabled());
    }
}
