/*
 * Hosts a recent-activity fragment under a title taken from the intent, and adds a settings menu
 * item that opens the feed settings screen. The fragment is created fresh in onCreate with the
 * current feed filter.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.cspace.fragment.CSpaceRecentFragment;

import com.alibaba.android.rimet.R;
import unnamed.SpaceFeedUtils;

public class SpaceRecentActivity extends DingtalkBaseActivity {

    private CSpaceRecentFragment recentFragment;

    private int settingMenuId = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_blank);

        // When there is no intent, or its "title" extra is empty, the default recent-operation
        // title is used.
        if (getIntent() == null) {
            mActionBar.setTitle(getString(R.string.org_recent_operation));
        } else {
            String title = getIntent().getStringExtra("title");
            mActionBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.org_recent_operation) : title);
        }

        // The feed filter is read once here, so a change made later in settings does not reach
        // this fragment instance.
        recentFragment = CSpaceRecentFragment.newInstance(SpaceFeedUtils.getFeedFilter());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add keeps a single fragment in the container each time
        // onCreate runs.
        fragmentTransaction.replace(R.id.fragment_container, recentFragment);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem menuItemSetting = menu.add(Menu.NONE, settingMenuId, Menu.NONE, R.string.dt_space_file_feed_setting);
        if (mToolbar != null) {
            // The icon is set only when the toolbar exists; without it the item falls back to its
            // text title.
            menuItemSetting.setIcon(mToolbar.getIconDrawable(getString(R.string.icon_setting)));
        }
        menuItemSetting.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings screen opens, and the item is still passed to super afterwards.
        if (item.getItemId() == settingMenuId) {
            SpaceFeedUtils.openFeedSetting(SpaceRecentActivity.this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getPageSpmCnt() {
        // The page's fixed statistics identifiers are returned by this method and getPageName.
        return "sp9xc.12347246";
    }

    @Override
    protected String getPageName() {
        return "Space_FileStatus";
    }
}
