/*
 * Checks the save action of the Wi-Fi name fragment's options menu. The fragment fills a fresh
 * Menu, a new name is typed, and the first menu item is selected. The name stored in the data
 * listener must then be the typed text with its spaces trimmed.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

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
public class LanWifiNameFragmentMenuTest {

    @Test
    public void theSaveItemOfTheFragmentsMenuStoresTheNewName() {
        AlphaManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        activity.getDataListener().setSsid("Office");
        activity.getDataListener().setSsidList(Arrays.asList("Office", "Lab"));
        LanWifiNameFragment fragment = LanWifiNameFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // A PopupMenu serves only as a source of an empty Menu instance, so the fragment's own
        // menu code can be driven without an action bar.
        Menu menu = new PopupMenu(activity, fragment.getView()).getMenu();
        fragment.onCreateOptionsMenu(menu, activity.getMenuInflater());
        ((EditText) activity.findViewById(R.id.et_wifi_name)).setText(" Guest ");
        // The save action is taken to be the first item the fragment inflates.
        fragment.onOptionsItemSelected(menu.getItem(0));

        // " Guest " was stored as "Guest", so the name is trimmed before saving.
        assertEquals("Guest", activity.getDataListener().getSsid());
    }
}
