/*
 * Adds DTUIDemoSwitchFragment to a bare activity and checks the starting states of its four
 * DtSwitchView items: checked and enabled, unchecked, checked and disabled, and unchecked and
 * disabled. It then checks that a tap flips only an enabled switch.
 */
package com.alibaba.android.dingtalkui.dinguidemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoSwitchFragment;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTUIDemoSwitchFragmentTest {

    @Test
    public void showsTheFourSwitchStatesAndOnlyTheEnabledOnesFlip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DTUIDemoSwitchFragment()).commitNow();
        // Views are looked up under the content container that holds the fragment.
        View root = activity.findViewById(android.R.id.content);
        DtSwitchView on = (DtSwitchView) root.findViewById(R.id.sv_switch_1);
        DtSwitchView off = (DtSwitchView) root.findViewById(R.id.sv_switch_2);
        DtSwitchView disabledOn = (DtSwitchView) root.findViewById(R.id.sv_switch_3);
        DtSwitchView disabledOff = (DtSwitchView) root.findViewById(R.id.sv_switch_4);
        assertTrue(on.isChecked() && on.isEnabled());
        assertFalse(off.isChecked());
        assertTrue(disabledOn.isChecked() && !disabledOn.isEnabled());
        // The fourth switch must be both unchecked and disabled, so either state being true fails.
        assertFalse(disabledOff.isChecked() || disabledOff.isEnabled());

        // The enabled off switch is expected to turn on. The disabled checked switch is expected
        // to keep its state after the tap.
        off.performClick();
        disabledOn.performClick();
        assertTrue(off.isChecked());
        assertTrue(disabledOn.isChecked());
    }
}
