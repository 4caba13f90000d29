/*
 * Hosts SpaceAclMembersFragment for one ACL role and connects an AclMembersPresenter to it using
 * the launch extras. onCreate reads the space, folder and org ids, the ACL type that picks the
 * title, an edit flag, and a list of member type codes that become the fragment's user, dept and
 * conversation flags. Menu creation and item selection are passed to the fragment, and back first
 * takes the fragment out of mode 1. On destroy, the shared AclMembersManager instance is released.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.ArrayList;

import unnamed.AclMembersManager;
import unnamed.AclMembersPresenter;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;

public class SpaceAclMembersActivity extends DingtalkBaseActivity {
    private SpaceAclMembersFragment fragment;
    AclMembersPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_blank);
        Intent intent = getIntent();
        // Without an intent there are no ids to work with, so the screen closes and fragment and
        // presenter stay null, which the menu methods check for.
        if (intent == null) {
            finish();
        } else {
            String spaceId = intent.getStringExtra("space_id");
            String folderId = intent.getStringExtra("space_category_current_folderId");
            // Missing numeric extras default to 0, and a missing edit flag defaults to false,
            // which means read-only.
            long orgId = intent.getLongExtra("space_org_id", 0L);
            long aclType = intent.getLongExtra("intent_key_acl_type", 0L);
            boolean canEdit = intent.getBooleanExtra("intent_key_acl_member_can_edit", false);
            ArrayList<Integer> allowAddMembersTypes = intent.getIntegerArrayListExtra("intent_key_acl_add_member_types");
            boolean dept = false;
            boolean user = false;
            boolean conversation = false;
            // Code 2 sets user, 1 sets conversation and 0 sets dept. Null entries and other codes
            // are skipped, and a duplicate only sets the same flag again. For example, [0, 2]
            // makes user and dept true and leaves conversation false.
            if (allowAddMembersTypes != null && allowAddMembersTypes.size() > 0) {
                for (Integer i : allowAddMembersTypes) {
                    if (i != null) {
                        if (i == 2) {
                            user = true;
                        } else if (i == 1) {
                            conversation = true;
                        } else if (i == 0) {
                            dept = true;
                        }
                    }
                }
            }
            // After a configuration change the fragment manager re-creates the fragment in the
            // container, so it is reused and keeps its earlier arguments rather than the flags
            // read just above.
            SpaceAclMembersFragment restored = (SpaceAclMembersFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            this.fragment = restored != null ? restored : SpaceAclMembersFragment.newInstance(user, dept, conversation, canEdit);
            // Only 1001, 1002 and 1003 set a title; any other type leaves the action bar title
            // unchanged.
            if (aclType == 1003) {
                this.mActionBar.setTitle(getString(R.string.dt_cspace_acl_member_admin));
            } else if (aclType == 1002) {
                this.mActionBar.setTitle(getString(R.string.dt_cspace_acl_member_uploader));
            } else if (aclType == 1001) {
                this.mActionBar.setTitle(getString(R.string.dt_cspace_acl_member_browser));
            }
            // The presenter is built again on every onCreate and given whichever fragment is
            // actually in the container, restored or new.
            this.presenter = new AclMembersPresenter(this, spaceId, folderId, aclType, orgId, this.fragment);
            // Adding only when nothing was restored keeps two fragments from stacking in the same
            // container.
            if (restored == null) {
                SpaceUiUtils.addFragment(getSupportFragmentManager(), this.fragment, R.id.fragment_container);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.fragment != null) {
            this.fragment.onCreateOptionsMenu(menu, null);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.fragment != null) {
            this.fragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean handled = true;
        SpaceAclMembersFragment current = this.fragment;
        // The fragment's overlay is hidden (8, View.GONE) on every back press, whichever branch
        // follows.
        SpaceUiUtils.setVisibility(current.overlayView, 8);
        // In mode 1 the fragment returns to mode 0 instead of leaving the screen
        if (current.mode == 1) {
            current.setMode(0, false);
            current.getActivity().supportInvalidateOptionsMenu();
        } else {
            handled = false;
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including recreation after a configuration change, so the
        // shared manager is released each time as well.
        AclMembersManager.getInstance().release();
    }
}
