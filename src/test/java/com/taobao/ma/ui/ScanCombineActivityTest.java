/*
 * Checks that ScanCombineActivity is reached both from QRCodeInterface.startScan and from a
 * dingtalk scan URL, and which fragment it puts into ll_fragment_container. A URL with
 * type=nameCard must open on the card tab with RecognizeCardFragmentV2, and checking the QR radio
 * button must swap in CaptureNewFragmentV2.
 */
package com.taobao.ma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.taobao.ma.ui.recognition.RecognizeCardFragmentV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScanCombineActivityTest {

    @Test
    public void theAddFriendScanOpensTheCombinedScanner() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // The test expects startScan with activity_identify set to AddFriendActivity to launch
        // ScanCombineActivity.
        args.putString("activity_identify", "AddFriendActivity");
        QRCodeInterface.getInstance().startScan(from, args);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(ScanCombineActivity.class.getName(), next.getComponent().getClassName());

        ScanCombineActivity scan = Robolectric.buildActivity(ScanCombineActivity.class, next).setup().get();
        // Work posted during setup runs before the container's fragment is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The QR tab is the default one.
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container) instanceof CaptureNewFragmentV2);
    }

    @Test
    public void aNameCardScanOpensTheCardScannerAndTheQrTabSwitchesBack() {
        // type=nameCard selects the card tab; the explicit class name makes this VIEW intent
        // target ScanCombineActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dingtalk://dingtalkclient/page/scan?options=all&type=nameCard"));
        intent.setClassName("com.alibaba.android.rimet", ScanCombineActivity.class.getName());
        ScanCombineActivity activity = Robolectric.buildActivity(ScanCombineActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_btn_card_scan)).isChecked());
        assertTrue(shown instanceof RecognizeCardFragmentV2);

        ((RadioButton) activity.findViewById(R.id.radio_btn_qr_scan)).setChecked(true);
        // The tab switch is only checked after the main looper has been idled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container) instanceof CaptureNewFragmentV2);
    }
}
