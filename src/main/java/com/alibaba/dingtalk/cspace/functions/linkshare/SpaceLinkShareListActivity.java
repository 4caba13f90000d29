/*
 * Hosts the share-link list screen: it logs the page, builds a SpaceLinkShareFragment with a
 * ShareLinkPresenter for the org id from the intent, and relays mode changes, menu building and
 * back presses to that fragment. When it is destroyed it calls clear on the shared
 * ShareLinkManager that the fragment reads through getDataSource.
 */
package com.alibaba.dingtalk.cspace.functions.linkshare;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.activity.SpaceBaseActivity;

import java.util.List;

import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ShareLinkManager;
import unnamed.ShareLinkPresenter;

/**
 * The entrance of space link share function , Use to display out link share.
 *
 */
public class SpaceLinkShareListActivity extends SpaceBaseActivity {

    private SpaceLinkShareFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CallbackProxyFactory.getInstance().ctrlClicked("SpaceLinkShareListActivity", "space_sharelink_mgr_mainpage", null);

        setContentView(R.layout.activity_space_blank);
        mActionBar.setTitle("");
        hideToolbarDivide();

        // A missing space_org_id extra falls back to 0.
        long spaceOrgId = getIntent().getLongExtra("space_org_id", 0L);
        fragment = SpaceLinkShareFragment.newInstance();
        // The activity keeps no reference to this presenter; the fragment holds its presenter only
        // through setPresenter.
        new ShareLinkPresenter(spaceOrgId, fragment);
        // Add fragment
        SpaceUiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment_container);
    }

    @Override
    public final void onCountChanged(int count, String spaceId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and calls clear on the singleton that the fragment's list
        // and selection count come from.
        ShareLinkManager.getInstance().clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        resetMenu();
        // In mode 2 the edit menu is left as resetMenu set it; in any other mode it is shown or
        // hidden according to the fragment's canEdit.
        if (fragment != null && fragment.getMode() != 2) {
            if (fragment.canEdit()) {
                showEditMenu();
            } else {
                hideEditMenu();
            }
        }
        createMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow is offered to the fragment first, the same way as the back key below,
            // so the fragment can consume it.
            if (fragment != null && fragment.handleBackPressed()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onModeChanged(int mode) {
        if (fragment != null) {
            // Forwards the new mode; the fragment acts on 1 and 2 and ignores any other value.
            fragment.switchMode(mode);
        }
    }

    @Override
    protected final void onDentriesSelected(List<DentryModel> selectedFiles) {
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
