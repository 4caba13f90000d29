package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileSettingGuideActivityTest {

    @Test
    public void guideOpensByUrlAndAsksForThePasswordFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("https://qr.example/settings/mobile_guide.html");
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(MobileSettingGuideActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MobileSettingGuideActivity activity = Robolectric.buildActivity(MobileSettingGuideActivity.class, next).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_change_phone_tip).getVisibility());
        activity.findViewById(R.id.btn_change_mobile).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.settings_old_password_for_enter),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
