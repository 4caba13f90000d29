/*
 * Checks the account safety screen opened through UserNavigator.nav2AccountSafeSettingsPage. The
 * first test primes the safety setting as off and shows that turning it on sends setSafetyEnabled
 * with true, hides the off tip and updates AccountSafetyCache. The second drives the
 * assistant_email cloud setting through CloudSettingService. It shows that the bind-status label
 * follows updates while the screen is alive but no longer changes after the screen is destroyed.
 */
package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.AccountSafetyCache;
import unnamed.UserNavigator;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void safetyOffFromTheServerShowsTheTipAndTurningItOnHidesIt() {
        BackEnd.clear();
        // Clears the cached setting first, so the off state shown must come from the primed server
        // answer.
        AccountSafetyCache.getInstance().putSetting(null);
        BackEnd.answer("SafetyApi.getSafetySetting", "{\"enabled\": false, \"devices\": []}");
        BackEnd.answer("SafetyApi.setSafetyEnabled", "null");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserNavigator.nav2AccountSafeSettingsPage(from);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(AccountSafeActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class, next).setup().get();
        // Lets the getSafetySetting reply reach the screen before the tip is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_safety_off_tip).getVisibility());

        activity.findViewById(R.id.btn_open_account_safe).performClick();
        // Runs the enable call's reply, which is expected to hide the tip and write the cache.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("setSafetyEnabled");
        assertEquals("setSafetyEnabled", call.method);
        // The first argument must be the boolean true; assertEquals compares it boxed.
        assertEquals(true, call.args[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.account_safety_off_tip).getVisibility());
        assertEquals(true, AccountSafetyCache.getInstance().getSetting().enabled);
    }

    @Test
    public void aLeftScreenNoLongerFollowsTheAssistantEmailSetting() {
        CloudSettingService settings = IMEngine.getIMService(CloudSettingService.class);
        // An empty value set before the screen opens makes the status start as not set.
        settings.updateSetting("user_settings", "assistant_email", "", CloudSetting.EffectScopeType.ALL, null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserNavigator.nav2AccountSafeSettingsPage(from);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<AccountSafeActivity> controller = Robolectric.buildActivity(AccountSafeActivity.class, next).setup();
        TextView status = (TextView) controller.get().findViewById(R.id.tv_assistant_email_bind_status);
        String notSet = controller.get().getString(R.string.dt_common_be_not_set);
        String bound = controller.get().getString(R.string.dt_acccount_safe_safe_email_bind);
        assertEquals(notSet, status.getText().toString());

        settings.updateSetting("user_settings", "assistant_email", "me@example.com", CloudSetting.EffectScopeType.ALL, null);
        // The assertion directly follows updateSetting, so the change must reach the label without
        // idling the main looper.
        assertEquals(bound, status.getText().toString());

        // Once the screen goes through pause, stop and destroy, the next empty value must leave
        // the label at the bound text.
        controller.pause().stop().destroy();
        settings.updateSetting("user_settings", "assistant_email", "", CloudSetting.EffectScopeType.ALL, null);
        assertEquals(bound, status.getText().toString());
    }
}
