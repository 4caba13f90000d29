/*
 * Drives EditorActivity under Robolectric with a JSON config that defines a single "subject"
 * field, then checks how the editor submits and how it leaves. open() builds the activity from
 * that config and drains the main looper, so work posted during setup has run before any
 * assertion. The submit test listens for EditorFragment.ACTION_SUBMIT on the local broadcast
 * channel and taps menu item 1 twice, first with nothing typed and then with text. The editor
 * closes only after a separate ACTION_EDITOR_DONE broadcast answers with operation "commit".
 */
package com.alibaba.android.rimet.biz.enterprise.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import android.support.v4.content.LocalBroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /**
     * The "fields" array holds exactly one entry named "subject", which is why the test expects
     * one edit text and a "subject" key in the posted JSON.
     */
    private static final String CONFIG = "{\"title\":\"Notice\",\"fields\":[{\"name\":\"subject\",\"placeholder\":\"Subject\"}],"
            + "\"content\":\"Say something\",\"action\":{\"text\":\"Send\"}}";

    private EditorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("json_object", CONFIG);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // Runs the main-looper tasks queued during setup, so the fragment and its views exist
        // before the test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void submitHandsThePostToThePageAndItsAnswerClosesTheEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> posted = new ArrayList<>();
        // Registered before the activity opens so that no submit broadcast is missed; the "data"
        // extra of each broadcast is collected in arrival order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                posted.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter(EditorFragment.ACTION_SUBMIT));
        EditorActivity activity = open();
        EditorFragment fragment = activity.editorFragment;
        // There is one edit text per entry in the config's "fields" array, so one here.
        assertEquals(1, fragment.editTexts.size());

        // Nothing typed: nothing to send.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        // Local broadcasts are delivered through the main looper, so it must be idled before the
        // list can be trusted to be empty.
        ShadowLooper.idleMainLooper();
        assertTrue(posted.isEmpty());

        fragment.editTexts.get(0).setText("Holiday");
        fragment.editorView.body.setText("Office closed on Friday");
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, posted.size());
        // The posted data is one JSON object keyed by field name, with the body text under
        // "content".
        JSONObject data = new JSONObject(posted.get(0));
        assertEquals("Holiday", data.getString("subject"));
        assertEquals("Office closed on Friday", data.getString("content"));

        // Sending alone must not close the editor, because it waits for the page's answer.
        assertFalse(activity.isFinishing());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(EditorActivity.ACTION_EDITOR_DONE).putExtra("operation", "commit"));
        ShadowLooper.idleMainLooper();
        // Only the "commit" answer, delivered once the looper runs, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithTypedTextAsksFirst() {
        EditorActivity activity = open();
        activity.editorFragment.editTexts.get(0).setText("draft");
        // With text typed, back must not finish the activity; the test does not check what is
        // shown instead.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A fresh editor with nothing typed closes on back without asking.
        EditorActivity empty = open();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
