/*
 * Base fragment that lets DingtalkBaseFragment build its root view and keeps the child with id
 * v_container as rootContainer. It also writes a log line at each lifecycle step from start to
 * destroy. The log line comes after the super call when starting or resuming, and before it when
 * pausing, stopping or being destroyed.
 */
package com.alibaba.android.ding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.DingLogger;
import unnamed.R;

public abstract class BaseEMiniFragmentImpl extends DingtalkBaseFragment {
    private ViewGroup rootContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the view with id v_container in the superclass layout is a ViewGroup.
        this.rootContainer = (ViewGroup) mRootView.findViewById(R.id.v_container);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DingLogger.log("[EMiniBaseFragment]onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        DingLogger.log("[EMiniBaseFragment]onResume");
    }

    @Override
    public void onPause() {
        DingLogger.log("[EMiniBaseFragment]onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        DingLogger.log("[EMiniBaseFragment]onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        DingLogger.log("[EMiniBaseFragment]onDestroy");
        super.onDestroy();
    }
}
