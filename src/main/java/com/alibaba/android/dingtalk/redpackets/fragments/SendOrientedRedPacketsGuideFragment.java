/*
 * Fragment that only inflates the guide layout and adds no behavior of its own when the activity
 * is created.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import com.alibaba.android.rimet.R;

/**
 * 发送定向红包的引导页Fragment
 */
public class SendOrientedRedPacketsGuideFragment extends DingtalkBaseFragment {

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_send_oriented_guide;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
