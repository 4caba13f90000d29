/*
 * Checks that handling back on the error fragment finishes the manual mesh setup. The fragment is
 * swapped into the container of a live ManualMeshActivity, as it would be during the flow.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.guard.ui.activity.ManualMeshActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ErrorFragmentTest {

    @Test
    public void backOnTheErrorPageLeavesTheSetup() {
        // AlphaManager is initialised before the activity is built, as in every ManualMeshActivity
        // test here.
        AlphaManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        ErrorFragment fragment = new ErrorFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        // The activity must not be finishing yet, so the finish seen afterwards can only come from
        // handleBack.
        assertFalse(activity.isFinishing());

        fragment.handleBack();
        assertTrue(activity.isFinishing());
    }
}
