/*
 * Shows the grantable resources for a sub manager role in one organization and hands the edited
 * group back to the caller. onCreate requires a positive org_id. It then either takes a full
 * OrgManagerResourceGroupObject from the intent and shows it at once, or reads an array of
 * preselected ids and asks the presenter to load the group for the org. The presenter reports back
 * through showResourceGroup and the loading and error callbacks. Leaving by the home button or by
 * back stores the current group as a RESULT_OK extra before the page finishes.
 */
package com.alibaba.android.user.contact.managersetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.OrgManagerResourceGroupObject;

import java.io.Serializable;
import java.util.HashSet;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.GrantResourcesAdapter;
import unnamed.GrantResourcesContract;
import unnamed.GrantResourcesPresenter;
import unnamed.IntentUtils;
import unnamed.ContactLogger;

/**
 * 子管理员分配权限页面
 */
public class GrantResourcesActivity extends UserBaseActivity implements GrantResourcesContract.View {
    /**
     * Renders the group and holds the set of checked resource ids, which the preselected ids seed.
     */
    private GrantResourcesAdapter adapter;
    private ListView              listView;
    /**
     * The group currently shown and the value saveResult returns; it stays null if no group was
     * passed in and loading never delivers one.
     */
    private OrgManagerResourceGroupObject resourceGroup;
    private GrantResourcesContract.Presenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (GrantResourcesContract.Presenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_resources);

        // The instance is not kept here; the presenter field is only assigned in setPresenter, and
        // the load call further down relies on it being set. The presenter is created before the
        // orgId check, so onDestroy still destroys it when the page closes early.
        new GrantResourcesPresenter(this, this);

        // A missing extra yields 0, which fails the check below, so the page closes without
        // setting a result.
        long orgId = IntentUtils.getLongExtra(getIntent(), "org_id", 0L);
        if (orgId <= 0) {
            ContactLogger.logError("GrantResourcesActivity", "onCreate() orgId illegal!");
            finish();
            return;
        }

        Serializable responseObject =
                IntentUtils.getSerializableExtra(getIntent(), "intent_key_grant_resource");
        // Preselected ids are read only when no full group was passed; if a group is present, the
        // ids extra is ignored.
        long[] preSelectedResourceIds = null;
        if (responseObject != null) {
            this.resourceGroup = (OrgManagerResourceGroupObject)responseObject;
        } else {
            preSelectedResourceIds = getIntent().getLongArrayExtra("intent_key_grant_resource_ids");
        }

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_contact_subManager_assignPermission));
        }

        listView = (ListView) findViewById(R.id.lv_grant_resources);
        adapter = new GrantResourcesAdapter(this);
        // For example, ids {5, 0, -2} leave only 5 checked. A null or empty array leaves the
        // adapter's own set untouched.
        if (preSelectedResourceIds != null && preSelectedResourceIds.length > 0) {
            // only positive ids are taken as checked
            adapter.checkedResourceIds = new HashSet<>();
            for (long resourceId : preSelectedResourceIds) {
                if (resourceId > 0) {
                    adapter.checkedResourceIds.add(resourceId);
                }
            }
        }
        listView.setAdapter(adapter);

        // A passed-in group is shown directly, without asking the presenter to load anything.
        if (this.resourceGroup != null) {
            showResourceGroup(this.resourceGroup);
        } else {
            presenter.loadResourceGroup(orgId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        if (item.getItemId() == android.R.id.home) {
            ret = true;
            saveResult();
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        super.onDestroy();
    }

    @Override
    public final void showResourceGroup(OrgManagerResourceGroupObject data) {
        this.resourceGroup = data;
        if (this.resourceGroup != null) {
            adapter.setResourceGroup(this.resourceGroup);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showError(String errorCode, String errorMsg) {
        AppUtils.toastError(errorCode, errorMsg);
    }

    @Override
    public final boolean isAlive() {
        return AppUtils.isActivityAlive(this);
    }

    @Override
    public void onBackPressed() {
        saveResult();
        finish();
    }

    /**
     * Always reports RESULT_OK, even when resourceGroup is null. The group goes back under the
     * same key the caller used to pass it in.
     */
    private void saveResult() {
        Intent result = new Intent();
        result.putExtra("intent_key_grant_resource", resourceGroup);
        setResult(RESULT_OK, result);
    }

    /**
     * Holder pairing an int type tag with an untyped payload; both fields are public and mutable.
     */
    public static final class TypedPayload {
        public int    type;
        public Object data;

        public TypedPayload(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
