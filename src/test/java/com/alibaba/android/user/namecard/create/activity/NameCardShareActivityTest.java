/*
 * Opens the user's own card through the navigator by a share URL and checks the share screen it
 * lands on. The test answers the card call and routes the URL from a bare host activity. It
 * resolves the started intent to the share activity and builds that activity. It then checks the
 * QR image, the icon, and the card texts found by shows(). Last, a click on save must write one
 * non-empty picture file.
 */
package com.alibaba.android.user.namecard.create.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class NameCardShareActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Looks only at direct children of the group, so a TextView nested deeper is not found. A
     * match needs an exact, visible text.
     */
    private static boolean shows(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ownCardOpensByUrlWithItsQrCodeAndIsSavedAsAPicture() {
        BackEnd.clear();
        BackEnd.answer("CardIService.getMyselfCard", "{\"name\": \"Lin Wei\", \"mobile\": \"13800000000\","
                + " \"orgName\": \"Acme\", \"title\": \"Engineer\", \"qrCode\": \"https://qr.example/card/77\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("https://qr.example/share_namecard.html");
        // Routing only records the intent the host would start. The test takes it from the host's
        // shadow and builds the share activity from it.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(NameCardShareActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        NameCardShareActivity activity = Robolectric.buildActivity(NameCardShareActivity.class, next).setup().get();
        // Idling runs the card load. After it, getMyselfCard must have been called and the QR
        // image must hold a BitmapDrawable.
        ShadowLooper.idleMainLooper();
        assertEquals("getMyselfCard", TestCalls.last("getMyselfCard").method);
        assertTrue(((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ding_icon).getVisibility());
        assertTrue(shows(activity.cardView, "Lin Wei"));
        assertTrue(shows(activity.cardView, "Acme"));

        // After the save click, the app's external pictures directory must hold exactly one file
        // of non-zero length.
        activity.findViewById(R.id.card_share_tv_save).performClick();
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
