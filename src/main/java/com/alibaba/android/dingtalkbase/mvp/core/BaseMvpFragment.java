/*
 * Fragment counterpart of BaseMvpActivity. It builds its presenter per subclass in the
 * constructor, forwards start, resume, pause and stop, and releases then destroys the presenter in
 * onDestroy. The attach happens in onViewCreated before super runs, so the presenter holds the
 * view by the time BaseFragment calls initData. A null presenter or a refused attach finishes the
 * host activity when there is one.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.LiveEntryViewBase;
import unnamed.Logger4;
import unnamed.Presenter;
import unnamed.PresenterFactory;

public abstract class BaseMvpFragment<T extends Presenter> extends BaseFragment implements LiveEntryViewBase {

    protected T presenter;

    public BaseMvpFragment() {
        this.presenter = (T) PresenterFactory.create(getClass());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (presenter != null) {
            // On failure the method still falls through to super, so initData runs even though the
            // activity is finishing.
            if (!presenter.attachView(this)) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger4.log("mvp","BaseMvpFragment","onViewCreated() presenter attach view false");
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
            Logger4.log("mvp","BaseMvpFragment","onViewCreated() presenter null");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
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
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter.destroy();
        } else {
            Logger4.log("mvp","BaseMvpFragment","onDestroy() presenter null");
        }
    }

    @Override
    public final boolean isAlive() {
        // Checks the fragment's own state, not the host activity's.
        return AppUtils.isFragmentAlive(this);
    }
}
