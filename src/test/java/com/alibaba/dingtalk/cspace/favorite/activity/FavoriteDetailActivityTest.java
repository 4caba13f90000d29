/*
 * Tests the favorite detail screen. The open helper builds FavoriteDetailActivity for a given
 * fav_id and org 9 and idles until the getFavorite reply is shown. Each test empties FavoriteCache
 * so the detail comes from the registered reply, and listens on the local "favorite_action_delete"
 * broadcast. A delete that the backend accepts must broadcast the favorite's id and finish the
 * screen; one it refuses must do neither.
 */
package com.alibaba.dingtalk.cspace.favorite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.widget.TextView;

import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteCache;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDetailActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    private static FavoriteDetailActivity open(long favId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteDetailActivity.class);
        intent.putExtra("fav_id", favId);
        intent.putExtra("org_id", 9L);
        FavoriteDetailActivity activity = Robolectric.buildActivity(FavoriteDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFavoriteIsShownAndDeletingItTellsTheListAndCloses() {
        BackEnd.clear();
        // Emptying the cache keeps a favorite left over from another test from being shown in
        // place of this reply.
        FavoriteCache.getInstance().invalidate();
        BackEnd.answer("FavoriteService.getFavorite", "{\"favId\": 3, \"type\": 1, \"text\": \"meeting at ten\", \"senderName\": \"Ann\"}");
        BackEnd.answer("FavoriteService.deleteFavorite", "true");
        final List<Long> deleted = new ArrayList<Long>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id defaults to 0 if a broadcast arrives without fav_id, so a missing id
                // fails the assertion below instead of being skipped.
                deleted.add(intent.getLongExtra("fav_id", 0L));
            }
        }, new IntentFilter("favorite_action_delete"));

        FavoriteDetailActivity activity = open(3L);
        assertEquals("meeting at ten", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        Menu menu = shadowOf(activity).getOptionsMenu();
        // For this text favorite, type 1, the menu must contain item 1 and not item 2.
        assertNotNull(menu.findItem(1));
        assertNull(menu.findItem(2));
        // Item 3 deletes. Its reply "true" means accepted, so the broadcast carries id 3 and the
        // screen finishes once the looper idles.
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3L, (long) deleted.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedDeleteKeepsTheFavoriteOpen() {
        BackEnd.clear();
        FavoriteCache.getInstance().invalidate();
        BackEnd.answer("FavoriteService.getFavorite", "{\"favId\": 4, \"type\": 1, \"text\": \"keep me\", \"senderName\": \"Ann\"}");
        // The reply "false" refuses the delete.
        BackEnd.answer("FavoriteService.deleteFavorite", "false");
        final List<Long> deleted = new ArrayList<Long>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent.getLongExtra("fav_id", 0L));
            }
        }, new IntentFilter("favorite_action_delete"));

        FavoriteDetailActivity activity = open(4L);
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        shadowOf(Looper.getMainLooper()).idle();
        // A refused delete sends no broadcast and leaves the screen open.
        assertTrue(deleted.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
