/*
 * Hosts the permission setting screen. onCreate reads a serializable PermissionSettingArgs from
 * the intent. It then creates the fragment and a presenter that share those args and adds the
 * fragment to the container. The options-menu callbacks are forwarded to that fragment.
 */
package com.alibaba.dingtalk.cspace.functions.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.PermissionSettingPresenter;

public class PermissionSettingActivity extends DingtalkBaseActivity {
    /**
     * This stays null when onCreate finishes early, so both menu callbacks check it.
     */
    private PermissionSettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_space_permission_setting_layout);
        mActionBar.setTitle(R.string.and_setting_rights);

        // A missing intent or missing args ends the activity at once, before any fragment or
        // presenter exists.
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        PermissionSettingArgs args = (PermissionSettingArgs) intent.getSerializableExtra("intent_key_args");
        if (args == null) {
            finish();
            return;
        }

        settingFragment = PermissionSettingFragment.newInstance(args);
        // The presenter is not stored. It is built before the fragment is added.
        new PermissionSettingPresenter(this, args, settingFragment);
        SpaceUiUtils.addFragment(getSupportFragmentManager(), settingFragment, R.id.fragment_container);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if (settingFragment != null) {
            // Passes null as the inflater and always returns the superclass result.
            settingFragment.onCreateOptionsMenu(menu, null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(settingFragment != null) {
            // The fragment's return value is ignored, and the superclass result is returned
            // instead.
            settingFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
