/*
 * Opens the room share screen with a QR payload and an address in its intent. After 600 ms of
 * main-looper time, the QR image must hold a bitmap and the progress bar must be gone.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NameCardExchangeShareRoomActivityTest {

    @Test
    public void showsTheRoomsQrCode() {
        Intent intent = new Intent().putExtra("qrcode", "room:42").putExtra("address", "Hall A");
        NameCardExchangeShareRoomActivity activity =
                Robolectric.buildActivity(NameCardExchangeShareRoomActivity.class, intent).setup().get();
        // Advances the main looper clock by 600 ms, so work posted with a delay shorter than that
        // also runs. The cast below fails if the image holds any drawable other than a
        // BitmapDrawable.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        ImageView qr = activity.findViewById(R.id.iv_qrcode);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_org_qrcode).getVisibility());
    }
}
