/*
 * Base activity for MVP views. onCreate sets the layout from getLayoutId, then runs initViews and
 * then initData, so data setup can rely on views already built. It also supplies the view
 * interface's toast and host-activity calls.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.LiveEntryViewBase;
import unnamed.Logger4;

public abstract class BaseActivity extends DingtalkBaseActivity implements LiveEntryViewBase {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    /**
     * 获得当前view的布局id
     */
    public abstract int getLayoutId();

    /**
     * Empty hook that runs before initData; subclasses override it to set up their views.
     */
    protected void initViews() {
    }

    public abstract void initData();

    @Override
    public final void showToast(@StringRes int strId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        try {
            // getString throws for an unknown resource id. The exception is caught and logged, so
            // a bad id does not reach the caller.
            AppUtils.showToast(getResources().getString(strId));
        } catch (Exception e) {
            Logger4.log("mvp","BaseActivity","strId error");
        }
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }
}
