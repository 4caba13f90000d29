/*
 * Base fragment for MVP views that runs initData once its view exists. It routes toast and
 * loading-dialog calls through the host activity. Each of these calls checks for the activity
 * first, because a fragment has none before attach or after detach, and skips the work when it is
 * absent.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.LiveEntryViewBase;
import unnamed.Logger4;

public abstract class BaseFragment extends DingtalkBaseFragment implements LiveEntryViewBase {

    public abstract void initData();

    @Override
    public final Activity getHostActivity() {
        // Null while the fragment is not attached to an activity.
        return super.getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so subclasses see a created view when they load data.
        initData();
    }

    @Override
    public final void showToast(@StringRes int strId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (getActivity() == null) {
            Logger4.log("mvp","BaseFragment","getActivity null");
        } else {
            try {
                AppUtils.showToast(getActivity().getResources().getString(strId));
            } catch (Exception e) {
                Logger4.log("mvp","BaseFragment","strId error");
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only hosts derived from DingtalkBaseActivity provide the dialog here. For any other
        // host, or for none, the call is silently ignored.
        if (getActivity() != null && getActivity() instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity) getActivity();
            activity.showLoadingDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Mirrors showLoadingDialog, with the same host checks.
        if (getActivity() != null && getActivity() instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity) getActivity();
            activity.dismissLoadingDialog();
        }
    }
}
