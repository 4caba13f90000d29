/*
 * Opens GroupNameSettingActivity through the Navigator artifact from its page address and checks
 * which activity the started intent resolves to. It then builds the screen with an enterprise_name
 * extra and expects that row to be visible, show the name and carry a right-hand compound
 * drawable.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GroupNameSettingActivityTest {

    @Test
    public void opensFromItsPageAddressAndShowsTheEnterpriseWithItsCornerIcon() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(host).to("https://qr.app.example/im/group_name_setting.html");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        // The package manager resolves the activity because the started intent may carry only the
        // address, not a component.
        assertEquals(GroupNameSettingActivity.class.getName(), host.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        started.putExtra("enterprise_name", "Acme");
        GroupNameSettingActivity screen = Robolectric.buildActivity(GroupNameSettingActivity.class, started).setup().get();
        TextView enterprise = (TextView) screen.findViewById(R.id.enterprise_name);
        assertEquals(View.VISIBLE, enterprise.getVisibility());
        assertEquals("Acme", enterprise.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is where the corner
        // icon sits.
        assertNotNull(enterprise.getCompoundDrawables()[2]);
    }
}
