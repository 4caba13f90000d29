/*
 * Activity base that owns one presenter, which PresenterFactory creates in the constructor for the
 * concrete subclass. It forwards start, resume, pause and stop to the presenter from the matching
 * callbacks, and onDestroy releases and then destroys it. The view is attached during initViews,
 * which BaseActivity.onCreate calls after setContentView. A missing presenter or a refused attach
 * finishes the activity.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.Logger4;
import unnamed.Presenter;
import unnamed.PresenterFactory;

public abstract class BaseMvpActivity<T extends Presenter> extends BaseActivity {
    public T presenter;

    public BaseMvpActivity() {
        // Runs before onCreate and is keyed on getClass(), so each subclass gets its own
        // presenter. It may yield null, which every later callback checks.
        this.presenter = (T) PresenterFactory.create(getClass());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    protected final void initViews() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.initViews();
        if (presenter != null) {
            if (!presenter.attachView(this)) {
                // finish() does not stop onCreate, so initData still runs after this.
                finish();
                Logger4.log("mvp","BaseMvpActivity","onViewCreated() presenter attach view false");
            }
        } else {
            finish();
            Logger4.log("mvp","BaseMvpActivity","onViewCreated() presenter null");
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released before it is destroyed.
            presenter.release();
            presenter.destroy();
        } else {
            Logger4.log("mvp","BaseMvpActivity","onDestroy() presenter null");
        }
    }

    @Override
    public final boolean isAlive() {
        return AppUtils.isActivityAlive(this);
    }
}
