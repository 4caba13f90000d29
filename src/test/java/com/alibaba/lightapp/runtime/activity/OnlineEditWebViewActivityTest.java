/*
 * Drives the online document editor from launch to save. A signed-in user with uid 1001 and a
 * local receiver on the editor's finish action are set up, then the editor opens for space "501"
 * and file "f-9" with an editable collaborator list and a last-edit time. The add-person row must
 * show and the subtitle must begin with the last-saved text. Back sends one finish broadcast with
 * both ids. After the activity is destroyed and one second passes, BackEnd must have recorded a
 * saveOnlineDoc call for that space and file.
 */
package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.UserAccountManager;
import unnamed.R;
import unnamed.SaveOnlineDocRequest;

@RunWith(RobolectricTestRunner.class)
public class OnlineEditWebViewActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void theEditorOffersItsCollaboratorsAndSavesTheFileWhenItCloses() {
        // Cleared here as well as after the test, so calls left over from earlier tests are not
        // found by the search below.
        BackEnd.clear();
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        UserAccountManager.getInstance().setUserProfile(me);
        final List<Intent> finished = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent);
            }
        }, new IntentFilter("com.alibaba.dingtalk.cspace.online.edit.finish"));

        Intent in = new Intent(RuntimeEnvironment.getApplication(), OnlineEditWebViewActivity.class)
                .putExtra("url", "file:///android_asset/doc.html")
                .putExtra("intent_key_space_id", "501")
                .putExtra("intent_key_file_id", "f-9")
                .putExtra("sp_last_edit_time", 1546272000000L)
                .putExtra("intent_key_online_edit_collaborator_list_editable", true);
        ActivityController<OnlineEditWebViewActivity> controller = Robolectric.buildActivity(OnlineEditWebViewActivity.class, in).setup();
        OnlineEditWebViewActivity editor = controller.get();
        assertFalse(editor.isFinishing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.add_person_layout).getVisibility());
        assertNotNull(editor.titleBar.getSubtitle());
        // Only the text before the first '%' of dt_cspace_last_save is compared, since the rest is
        // filled with the formatted time; for a string "Saved %s" the prefix is "Saved ".
        assertTrue(editor.titleBar.getSubtitle().toString().startsWith(editor.getString(R.string.dt_cspace_last_save).split("%")[0]));

        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.size());
        assertEquals("501", finished.get(0).getStringExtra("intent_key_space_id"));
        assertEquals("f-9", finished.get(0).getStringExtra("intent_key_file_id"));

        // The page does not answer whether it was changed: after its grace time the file is saved unchanged.
        controller.pause().stop().destroy();
        // One second of virtual time lets the editor's grace time run out, after which it saves
        // without the page's answer.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        SaveOnlineDocRequest saved = null;
        // The loop keeps the last saveOnlineDoc call found; args[0] is its request, whose space id
        // must be the "501" extra as the number 501.
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("saveOnlineDoc".equals(call.method)) {
                saved = (SaveOnlineDocRequest) call.args[0];
            }
        }
        assertNotNull(saved);
        assertEquals(501L, saved.spaceId);
        assertEquals("f-9", saved.fileId);
    }
}
