/*
 * Checks the live validation of the new Wi-Fi name. The field starts with the current SSID, and
 * each text change updates a tips area. The area shows a conflict message when the name is already
 * in the SSID list, and a length message when it exceeds 31 bytes. It hides again for a free name
 * that fits.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.guard.ui.activity.ManualMeshActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LanWifiNameFragmentTest {

    @Test
    public void aNewNetworkNameMustBeFreeAndFitIn31Bytes() {
        AlphaManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        // The current name is "Office", and "Office" and "Lab" are the taken names.
        activity.getDataListener().setSsid("Office");
        activity.getDataListener().setSsidList(Arrays.asList("Office", "Lab"));
        LanWifiNameFragment fragment = LanWifiNameFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        EditText name = (EditText) activity.findViewById(R.id.et_wifi_name);
        View tips = activity.findViewById(R.id.layout_tips);
        TextView tipsText = (TextView) activity.findViewById(R.id.tv_tips);
        assertEquals("Office", name.getText().toString());

        // "Lab" is taken, so the conflict tip shows. Validation runs on each text change, with no
        // submit needed.
        name.setText("Lab");
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(activity.getString(R.string.dt_alpha_ssid_conflict_tips), tipsText.getText().toString());

        // The string is 40 ASCII characters, so 40 bytes, which is over the 31-byte limit.
        name.setText("A network name much longer than 31 bytes");
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(activity.getString(R.string.dt_alpha_ssid_exceed_limit_tips), tipsText.getText().toString());

        // "Guest" is free and 5 bytes long, so the tips area is hidden again.
        name.setText("Guest");
        assertEquals(View.GONE, tips.getVisibility());
    }
}
