/*
 * Hosts a SpaceEditNameFragment in a blank container and forwards menu creation, menu clicks and
 * back presses to it. The fragment is built from the launching intent, or taken from the fragment
 * manager after recreation. If no fragment can be built, the activity shows an error toast and
 * finishes.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.Logger4;

public class SpaceEditNameActivity extends DingtalkBaseActivity {

    private SpaceEditNameFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_space_blank);

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof SpaceEditNameFragment) {
            fragment = (SpaceEditNameFragment) restored;
            return;
        }

        fragment = SpaceEditNameFragment.createFragmentFromIntent(getIntent());

        if (fragment != null) {
            SpaceUiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment_container);
        } else {
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
            Logger4.log("CSpace", "SpaceEditNameActivity", "onCreate: can not create mFragment");
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (fragment != null) {
            // The fragment adds its item with menu.add, so no inflater is passed.
            fragment.onCreateOptionsMenu(menu, null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (fragment == null) {
            return super.onOptionsItemSelected(item);
        }

        if (fragment.onOptionsItemSelected(item)) return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // The fragment's result is ignored; default back handling always runs afterwards.
            fragment.handleBackPressed();
        }
        super.onBackPressed();
    }
}
