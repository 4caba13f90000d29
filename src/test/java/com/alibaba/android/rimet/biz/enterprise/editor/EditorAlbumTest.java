/*
 * Follows the album button from EditorActivity into AlbumActivity and back again. The editor opens
 * with a config that has no fields, and clicking the album button must start an intent that
 * resolves to AlbumActivity with a choose limit of 9. That same intent then builds the album, and
 * the picker the album starts is answered with RESULT_OK and a file URI. The test expects the
 * file's path to come back on the local broadcast EditorActivity.ACTION_FROM_ALBUM under
 * "choose_picture_ids".
 */
package com.alibaba.android.rimet.biz.enterprise.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.AlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.support.v4.content.LocalBroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class EditorAlbumTest {

    @Test
    public void albumButtonOpensTheAlbumAndItsPicksComeBackToTheEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> picked = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every id in each broadcast is added, so one picked photo must give exactly one
                // entry.
                picked.addAll(intent.getStringArrayListExtra("choose_picture_ids"));
            }
        }, new IntentFilter(EditorActivity.ACTION_FROM_ALBUM));
        Intent open = new Intent(app, EditorActivity.class).putExtra("json_object", "{\"title\":\"Notice\",\"fields\":[]}");
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        // The click is sent through the activity's own onClick with the real button view, so the
        // handler can tell the button by its id.
        editor.onClick(editor.findViewById(R.id.cc_im_album_btn));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertNotNull(intent);
        // Resolving through the package manager checks the target without depending on whether the
        // intent names its component directly.
        assertEquals(AlbumActivity.class.getName(), editor.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(9, intent.getIntExtra("album_choose_num", 0));

        // Built from the very intent the editor started, so the album sees the same extras,
        // including the limit of 9.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // The album starts a picker as it opens, and that intent is needed to deliver the result
        // back to it.
        Intent pick = shadowOf(album).getNextStartedActivity();
        // The file does not need to exist, because only its path is compared.
        File photo = new File(app.getCacheDir(), "beach.jpg");
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, picked.size());
        // What comes back is the plain file path, not the "file:" URI string that was delivered.
        assertEquals(photo.getPath(), picked.get(0));
    }
}
