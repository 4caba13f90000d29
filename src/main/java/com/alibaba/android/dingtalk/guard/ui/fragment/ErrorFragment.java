/*
 * Shows the device-configuration error layout on the level-one background colour, and on back it
 * finishes the host activity.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;

public class ErrorFragment extends BaseFragment {

    private View container;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_device_config_error;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        container = findView(R.id.ll_container);
        container.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_bg_z1_color));
    }

    /**
     * Back closes the whole host activity through finishActivity.
     */
    @Override
    public final void handleBack() {
        finishActivity();
    }
}
