/*
 * Tests the fragment ManualMeshActivity shows when mesh setup is refused. The refusal code goes in
 * through the fragment's arguments, and the resulting dialog is searched by its visible text. The
 * test checks the not-admin title, then taps the acknowledge button, which must finish the
 * activity and open the system Wi-Fi settings.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.guard.ui.activity.ManualMeshActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanMeshForbidFragmentTest {

    /**
     * Depth-first search from view for the first TextView whose text equals the given string,
     * returning null when none does. contentEquals compares the characters of any CharSequence,
     * styled text included.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aUserWhoManagesNoTeamIsToldSoAndLeaves() {
        AlphaManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        LanMeshForbidFragment fragment = LanMeshForbidFragment.newInstance();
        Bundle args = new Bundle();
        // The no-admin-corp code selects the "not an admin" variant of the dialog.
        args.putInt("params_mesh_forbid_code", AlphaInterface.ErrorCode.ERROR_CODE_MESH_FAIL_NO_ADMIN_CORP_IDS.mCode);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // The dialog lives in its own window, so its views are reached through its decor view and
        // not through the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, activity.getString(R.string.dt_alpha_notadmin_title)));
        // no device key from the mesh request: the only way on is the Wi-Fi settings
        find(root, activity.getString(R.string.dt_common_i_know)).performClick();
        // Finishing alone is not enough: the next started intent must also be the Wi-Fi settings
        // action.
        assertTrue(activity.isFinishing());
        Intent settings = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
    }
}
