/*
 * Checks the share sheet end to end: a local broadcast receiver collects the share keys sent on
 * the jsapi share action, the sheet is opened for a ShareInfo, and the SMS row is found by its
 * label and clicked. The started intent must be a SENDTO whose body joins title and link. Then
 * doShare is called directly with an SMS share unit. Across the whole test the receiver must hear
 * the page's share key exactly once.
 */
package com.alibaba.dingtalk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.LocalBroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class ShareReverseInterfaceImplTest {

    @Test
    public void shareSheetSendsTheLinkByTextMessageAndTellsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The support AlertDialog that backs the sheet takes its attributes from an AppCompat
        // theme, so one is set on the activity before anything is shown.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        final List<String> keys = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                keys.add(intent.getStringExtra("shareKey"));
            }
        }, new IntentFilter("intent.action.jsapi.share"));

        ShareInfo info = new ShareInfo();
        info.setTitle("Weekly report");
        info.setLinkUrl("https://example.org/report");
        info.setShareKey("page-1");
        ShareReverseInterface share = ShareReverseInterface.getInterfaceImpl();
        share.showShareActionBox(activity, info, ShareReverseInterface.ShareType.kShareAppExceptDD);
        ShadowLooper.idleMainLooper();

        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView rows = sheet.getListView();
        // sms stays -1 unless some row's label equals the SMS string; the loop keeps the last
        // match, and the assert below fails when no row matches.
        int sms = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (activity.getString(com.alibaba.android.rimet.R.string.share_unit_sms).equals(rows.getAdapter().getItem(i))) {
                sms = i;
            }
        }
        assertTrue(sms >= 0);
        // The view argument is null; performItemClick hands position and id straight to the list's
        // item click listener.
        rows.performItemClick(null, sms, sms);
        ShadowLooper.idleMainLooper();

        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Weekly report\nhttps://example.org/report", sent.getStringExtra("sms_body"));

        share.doShare(activity, new com.alibaba.dingtalk.share.share.SmsShareUnit(activity), info);
        ShadowLooper.idleMainLooper();
        // keys collects broadcasts from both the row click and doShare, so "[page-1]" means one
        // broadcast in total, carrying the share key set on info.
        assertEquals("[page-1]", keys.toString());
    }
}
