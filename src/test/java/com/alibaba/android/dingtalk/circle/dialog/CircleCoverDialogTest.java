/*
 * Drives the album cover flow from start to finish. A cover dialog on a plain host activity starts
 * CoverListActivity for a result. That list is filled from canned backend answers, and tapping an
 * entry finishes it with the chosen full-size URL. BackEnd is static state shared by every test in
 * the run, so it is cleared both before and after each test to keep canned answers from reaching
 * other tests.
 */
package com.alibaba.android.dingtalk.circle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.activity.CoverListActivity;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CircleCoverDialogTest {

    @After
    public void clearBackEndAfter() {
        BackEnd.clear();
    }

    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void chosenCoverIsSavedAndHandedBackToTheCaller() {
        // Two covers, each with a thumbnail and a full URL; the test later taps the second, so the
        // expected result is its url value, not its thumbnailUrl.
        BackEnd.answer("IDLSkynetSettingService.getUserDefaultSettings",
                "{\"covers\":[{\"thumbnailUrl\":\"https://c.example/1s.jpg\",\"url\":\"https://c.example/1.jpg\"},"
                        + "{\"thumbnailUrl\":\"https://c.example/2s.jpg\",\"url\":\"https://c.example/2.jpg\"}]}");
        // Answers the save call with a JSON null so that choosing a cover gets a reply.
        BackEnd.answer("IDLSkynetSettingService.updateAlbumCover", "null");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleCoverDialog dialog = new CircleCoverDialog(host);
        dialog.show();
        // Tapping the text entry must close the dialog and start the cover list for a result with
        // request code 512.
        dialog.findViewById(R.id.text).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(512, request.requestCode);
        assertEquals(CoverListActivity.class.getName(), request.intent.getComponent().getClassName());

        // The list activity is built from the very intent the dialog started, so any extras the
        // dialog put on it reach it.
        CoverListActivity covers = Robolectric.buildActivity(CoverListActivity.class, request.intent).setup().get();
        // Idles the main looper so backend replies posted to it reach the adapter before the items
        // are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) covers.findViewById(R.id.circle_cover_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // A RecyclerView makes no child views until it is measured and laid out; without these two
        // calls getChildAt(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.iv_cover).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(covers.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(covers).getResultCode());
        // The result extra cover_url carries the full URL of the second cover.
        assertEquals("https://c.example/2.jpg", Shadows.shadowOf(covers).getResultIntent().getStringExtra("cover_url"));
    }
}
