/*
 * onCreateView sets the switch from the track interface's stored value, then writes each later
 * change straight back, so a toggle takes effect with no separate save step.
 */
package com.alibaba.android.track.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alibaba.android.rimet.R;
import com.alibaba.android.track.TrackInterface;

/**
 * The track screen's settings page: the switch that turns tracking on or off for this user.
 */
public class TrackSettingFragment extends BaseTrackPageFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.track_fragment_setting;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must hold a CompoundButton with this id; otherwise the cast or the calls
        // below fail.
        CompoundButton functionSwitch = (CompoundButton) mRootView.findViewById(R.id.track_setting_switch);
        // The value is set before the listener is attached, so loading it does not call
        // setFunctionSwitch back.
        functionSwitch.setChecked(TrackInterface.getInterfaceImpl().getFunctionSwitch());
        functionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackInterface.getInterfaceImpl().setFunctionSwitch(isChecked);
            }
        });
        return mRootView;
    }
}
