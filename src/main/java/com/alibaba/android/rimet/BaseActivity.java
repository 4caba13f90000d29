package com.alibaba.android.rimet;

import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/**
 * The base of the launcher module's screens (home, editor, device status, file download): the action
 * bar once the content is set, the up button that closes the screen, one reusable loading dialog, and
 * the page name that statistics report.
 */
public class BaseActivity extends BaseUIActivity {
    public ActionBar mActionBar = null;
    public DDProgressDialog mLoadingDialog = null;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.mActionBar = getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (this.mLoadingDialog == null) {
            this.mLoadingDialog = DDProgressDialog.create(this, null, message, true, true);
        } else {
            this.mLoadingDialog.setMessage(message);
        }
        this.mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected String getPageSpmCnt() {
        return null;
    }

    protected boolean isSkipPage() {
        return false;
    }
}
