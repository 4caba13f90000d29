/*
 * Checks the live settings bottom sheet through a Host activity that records the result it
 * receives. The sheet is shown through LiveRouter with a SettingObject and request code 7. The
 * test checks the toggles match the object, flips the share toggle and closes the sheet. It then
 * checks that the host got code 7 and a SettingObject carrying the changed and unchanged values.
 */
package com.alibaba.android.dingtalk.live.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ActivityResultListener;
import unnamed.LiveRouter;

@RunWith(RobolectricTestRunner.class)
public class LiveSettingFragmentTest {

    /** The live screen's role: hears the settings when the sheet closes. */
    public static class Host extends DingtalkBaseActivity implements ActivityResultListener {
        /**
         * Request code of the last result received; 0 until one arrives.
         */
        int requestCode;
        /**
         * Settings read from the last result intent; null until one arrives.
         */
        SettingObject result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            // Expects data to carry a SettingObject under SettingObject.INTENT_KEY; null data
            // would throw here.
            this.result = (SettingObject) data.getSerializableExtra(SettingObject.INTENT_KEY);
        }
    }

    @Test
    public void sheetShowsTheSettingsAndHandsBackWhatTheUserChose() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The ShareSetting values (true, false) should appear as the outside toggle on and the
        // share toggle off; the first SdkSetting value, true, is expected back unchanged as
        // isSavePlay.
        SettingObject setting = new SettingObject(false, new SettingObject.SdkSetting(true, false),
                new SettingObject.ShareSetting(true, false));
        // Request code 7 is what the host is expected to receive back.
        LiveRouter.showLiveSetting(host, "cid1", setting, 7);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Runs the pending transaction so the fragment tagged "LiveSettingFragment" can be found.
        host.getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag("LiveSettingFragment");
        assertNotNull(fragment);
        Dialog dialog = ((LiveSettingFragment) fragment).getDialog();
        DtSwitchView outside = (DtSwitchView) dialog.findViewById(R.id.allow_outside_group_see_toggle);
        DtSwitchView share = (DtSwitchView) dialog.findViewById(R.id.allow_audience_share_toggle);
        assertTrue(outside.isChecked());
        assertFalse(share.isChecked());

        // Flips the share toggle from off to on; the down arrow then closes the sheet and delivers
        // the result.
        share.performClick();
        dialog.findViewById(R.id.icon_down_arrow_view).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals(7, host.requestCode);
        // The outside setting stays on, the share setting is now on, and isSavePlay passes through
        // unchanged.
        assertTrue(host.result.shareSetting.allowOutSideGroupBroadcast);
        assertTrue(host.result.shareSetting.allowAudienceShare);
        assertTrue(host.result.sdkSetting.isSavePlay);
    }
}
