/*
 * Hosts one DingDetailFragment built from the launching intent and replaces it whenever a new
 * intent arrives. The fragment gets the first chance to handle both back and the home button.
 */
package com.alibaba.android.ding.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.alibaba.android.ding.fragment.DingDetailFragment;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.R;

public class DingDetailActivity extends DingtalkBaseActivity {

    /**
     * Always the most recently created fragment, so back handling goes to the current one.
     */
    private DingDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ding_activity_ding_detail_v2);
        detailFragment = DingDetailFragment.newInstance(getIntent());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root_view, detailFragment)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the new intent.
        setIntent(intent);
        detailFragment = DingDetailFragment.newInstance(intent);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.root_view, detailFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when there is no fragment or it declines the press.
        if (detailFragment == null || !detailFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is offered to the fragment first; if it declines, default handling runs.
            if (detailFragment.handleBackPressed()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
