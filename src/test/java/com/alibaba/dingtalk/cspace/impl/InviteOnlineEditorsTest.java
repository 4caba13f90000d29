/*
 * Checks SpaceInterface.inviteOnlineEditors with the pref_key_show_new_space_entry preference on.
 * getDentry is answered with a docx file. The call is expected to report success once and start
 * OnlineEditWebViewActivity with the space id, the file id and a URL containing edit=1. The
 * preference and BackEnd are shared state, so the @After hook turns the preference off and clears
 * the answers.
 */
package com.alibaba.dingtalk.cspace.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncCallback;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class InviteOnlineEditorsTest {

    @After
    public void reset() {
        PreferenceStore.putBoolean("pref_key_show_new_space_entry", false);
        BackEnd.clear();
    }

    @Test
    public void withTheNewSpaceEntryTheFileOpensInTheOnlineEditor() {
        PreferenceStore.putBoolean("pref_key_show_new_space_entry", true);
        BackEnd.clear();
        BackEnd.answer("CSpaceService.getDentry", "{\"dentryId\": \"77\", \"spaceId\": 5, \"name\": \"plan.docx\","
                + " \"path\": \"/plan.docx\", \"extension\": \"docx\", \"size\": 1200, \"type\": 0}");
        SpaceInterface space = SpaceInterface.getInstance();
        // Sets both host URLs on the shared SpaceInterface instance before the call; the URL the
        // editor is started with is expected to contain edit=1.
        space.setHostUrls("https://space.example/dentry", "https://space.example/preview");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> errors = new ArrayList<>();
        // A one-element array lets the anonymous callback count successes, because it can only
        // capture effectively final locals.
        final int[] done = {0};
        space.inviteOnlineEditors(host, "5", "77", new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                done[0]++;
            }

            @Override
            public void onException(String code, String reason) {
                errors.add(code);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The collected error codes serve as the failure message, so a failed call shows why done
        // stayed at 0.
        assertEquals(errors.toString(), 1, done[0]);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.alibaba.lightapp.runtime.activity.OnlineEditWebViewActivity", started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("intent_key_space_id"));
        assertEquals("77", started.getStringExtra("intent_key_file_id"));
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("edit=1"));
    }
}
