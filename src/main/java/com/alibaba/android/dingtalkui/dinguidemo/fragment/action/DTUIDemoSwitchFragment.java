/*
 * Shows four DtSwitchView states, each set once when the view is created: enabled and on, enabled
 * and off, disabled and on, disabled and off. No listeners are attached, so the screen only
 * displays these states. Unlike the other demos, the setup happens in onCreateView rather than
 * onViewCreated.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.action;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import unnamed.R;

@Unit(group = Group.Widget, name = "开关",
        subName = "Switch", widgetClass = DTUIDemoSwitchFragment.class)
public class DTUIDemoSwitchFragment extends Fragment{

    /**
     * Holds the inflated root. It is assigned in onCreateView and read nowhere else in this class.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_demo_switch, container, false);
        DtSwitchView dtSwitchView_1 = (DtSwitchView) rootView.findViewById(R.id.sv_switch_1);
        // The two enabled switches cover both checked values, so each can be compared with its
        // disabled counterpart below.
        dtSwitchView_1.setChecked(true);
        DtSwitchView dtSwitchView_2 = (DtSwitchView) rootView.findViewById(R.id.sv_switch_2);
        dtSwitchView_2.setChecked(false);
        DtSwitchView dtSwitchView_3 = (DtSwitchView) rootView.findViewById(R.id.sv_switch_3);
        // Disabled before being checked. Switches 3 and 4 cover both checked values for the
        // disabled state.
        dtSwitchView_3.setEnabled(false);
        dtSwitchView_3.setChecked(true);
        DtSwitchView dtSwitchView_4 = (DtSwitchView) rootView.findViewById(R.id.sv_switch_4);
        dtSwitchView_4.setEnabled(false);
        dtSwitchView_4.setChecked(false);
        return rootView;
    }
}
