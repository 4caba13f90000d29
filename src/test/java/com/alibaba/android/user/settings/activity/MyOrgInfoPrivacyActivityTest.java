/*
 * Checks the organisation-info privacy screen. It opens with the friends-only choice marked, and
 * tapping the everyone row moves the mark. The value 1 is then stored in local preferences and in
 * the cloud setting, and it is also set as an OK result. One choice is written to three places,
 * and this case reads each of them back.
 */
package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MyOrgInfoPrivacyActivityTest {

    @Test
    public void choosingEveryoneSavesTheSettingAndReturnsIt() {
        MyOrgInfoPrivacyActivity activity = Robolectric.buildActivity(MyOrgInfoPrivacyActivity.class).setup().get();
        // Before any tap, the friends-only mark is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.only_friend_selected).getVisibility());

        activity.findViewById(R.id.rl_everyone_selected).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.everyone_selected).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.only_friend_selected).getVisibility());
        // The third argument is a default of 0, distinct from the expected 1.
        assertEquals(1, PreferenceStore.get(activity, "pref_key_auth_org", Integer.valueOf(0)));
        // The cloud setting holds the same choice as the string "1".
        assertEquals("1", IMEngine.getIMService(CloudSettingService.class).getCloudSetting("dt_org", "show_auth_org").getValue());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The -1 default would show up if the extra were missing.
        assertEquals(1, shadow.getResultIntent().getIntExtra("intent_key_auth_org_privacy", -1));
    }
}
