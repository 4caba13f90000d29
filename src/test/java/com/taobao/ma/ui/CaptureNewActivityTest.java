/*
 * Opens CaptureNewActivity the way callers do, through QRCodeInterface.startQRCodeScan, and checks
 * the results it sends back as local broadcasts. openScanner captures the intent that call starts
 * and builds the scanner from it, and listen stores every ACTION_SCAN_RESULT broadcast. qrPicture
 * writes a real QR image, so the picked-picture path has actual content to decode. With
 * qrcode_jump_activity_key false a broadcast comes back; without the key, back sends none.
 */
package com.taobao.ma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScanBroadcastHelper;

@RunWith(RobolectricTestRunner.class)
public class CaptureNewActivityTest {

    private static CaptureNewActivity openScanner(Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeInterface.getInstance().startQRCodeScan(from, args);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The call must launch CaptureNewActivity itself, and that same intent is reused so its
        // extras reach the scanner.
        assertEquals(CaptureNewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureNewActivity.class, next).setup().get();
    }

    /**
     * The receiver is registered on the given context's LocalBroadcastManager and never
     * unregistered, so the list keeps filling for the rest of the test.
     */
    private static List<Intent> listen(Context context) {
        final List<Intent> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(ScanBroadcastHelper.ACTION_SCAN_RESULT));
        return results;
    }

    private static Uri qrPicture(Context context, String text) throws Exception {
        // Encodes the text as a 240 by 240 QR matrix, turns set modules into opaque black and the
        // rest into opaque white at index y * 240 + x, and saves a PNG in the cache dir.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aCodeReadFromAPictureGoesBackToTheCaller() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("qrcode_jump_activity_key", false);
        CaptureNewActivity activity = openScanner(args);
        List<Intent> results = listen(activity);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        assertTrue(fragment instanceof CaptureNewFragmentV2);

        activity.findViewById(R.id.img_more).performClick();
        // Tapping img_more must start a GET_CONTENT picker for a result; the test skips the picker
        // and hands the fragment a result carrying the picture's file URI.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        fragment.onActivityResult(CaptureNewFragmentV2.REQUEST_PICK_PICTURE, Activity.RESULT_OK,
                new Intent().setData(qrPicture(activity, "https://example.org/join?team=42")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast, with the decoded text under "result" and code 0, and the scanner
        // finishes.
        assertEquals(1, results.size());
        assertEquals("https://example.org/join?team=42", results.get(0).getStringExtra("result"));
        assertEquals(0, results.get(0).getIntExtra("code", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReportsACancelledScanOnlyWhenTheCallerWaitsForTheResult() {
        Bundle args = new Bundle();
        args.putBoolean("qrcode_jump_activity_key", false);
        CaptureNewActivity waiting = openScanner(args);
        List<Intent> results = listen(waiting);
        // The waiting scanner sends one broadcast with code 10; the one opened with an empty
        // Bundle only finishes.
        waiting.findViewById(R.id.img_back).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(10, results.get(0).getIntExtra("code", -1));

        CaptureNewActivity jumping = openScanner(new Bundle());
        List<Intent> none = listen(jumping);
        jumping.findViewById(R.id.img_back).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isEmpty());
        assertTrue(jumping.isFinishing());
    }
}
