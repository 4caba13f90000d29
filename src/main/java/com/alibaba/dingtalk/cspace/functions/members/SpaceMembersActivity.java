/*
 * Hosts the members fragment in a blank layout and passes menu creation, menu clicks and the back
 * key to it, using default behaviour whenever no fragment is set.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

public class SpaceMembersActivity extends DingtalkBaseActivity {
    protected SpaceMembersFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_space_blank);
        // Without an intent there is nothing to show, so the page closes before any fragment is
        // set up.
        if(this.getIntent() == null) {
            this.finish();
        } else {
            this.initFragment();
        }

    }

    /**
     * Empty here, so the fragment field stays null unless a subclass assigns it.
     */
    public void initFragment() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(this.fragment != null) {
            this.fragment.onCreateOptionsMenu(menu, null);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.fragment == null?super.onOptionsItemSelected(item):this.fragment.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In edit mode the fragment cancels editing and the page stays open.
        if(this.fragment == null || !this.fragment.consumeBackPress()) {
            super.onBackPressed();
        }

    }
}
