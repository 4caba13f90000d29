/*
 * Checks that the network-setting step shows the group's name, the scope the back end reports, and
 * the organisation's already-bound network. The reply to queryOrgApBindConfigV2 is scripted first,
 * and the group is put into the activity's data listener before the fragment is added, so both are
 * in place when the fragment loads. BackEnd is static state and is cleared after the test.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guard.ui.activity.ManualMeshActivity;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanNetSettingFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void anOrganisationWhoseNetworkIsBoundShowsItsNameAndScope() {
        AlphaManager.getInstance().init();
        // enabled true with label "Office" marks the network as already bound. The description
        // becomes the scope text, and optionB and optionC are set as the reply carries them.
        BackEnd.answer("ApDeviceIService.queryOrgApBindConfigV2",
                "{\"enabled\": true, \"label\": \"Office\", \"description\": \"Whole team\", \"optionB\": true, \"optionC\": true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        GroupData group = new GroupData();
        group.corpId = "corp1";
        group.orgId = 5L;
        group.orgName = "Team";
        // Set before the fragment is committed, so the fragment reads the group on its first load.
        activity.getDataListener().setGroup(group);
        LanNetSettingFragment fragment = LanNetSettingFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // The group name comes from GroupData.orgName, and the scope comes from the reply's
        // description.
        assertEquals("Team", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("Whole team", ((TextView) activity.findViewById(R.id.tv_net_scope)).getText().toString());
        // The station-auth section shows because the reply reports a bound network.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sta_auth).getVisibility());
        // the organisation's network exists already: its name is shown and the toggle is locked
        assertEquals("Office", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertFalse(activity.findViewById(R.id.sta_auth_toggle).isEnabled());
    }
}
