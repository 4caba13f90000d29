/*
 * Imitates a segmented control with a horizontal RadioGroup of three RadioButtons in a padded
 * column. The group lets at most one button be checked at a time.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.basecomponent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 分段控制 (Segmented). */
@Unit(group = Group.BaseComponent, name = "分段控制", subName = "Segmented", widgetClass = DTUIDemoSegmentedFragment.class)
public class DTUIDemoSegmentedFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels; 33 at density 2.75.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        RadioGroup group = new RadioGroup(context);
        // Horizontal orientation makes the three buttons sit side by side as segments.
        group.setOrientation(RadioGroup.HORIZONTAL);
        // No button is checked at the start. The first tap checks one, and later taps move the
        // check to another.
        for (String label : new String[]{"分段 1", "分段 2", "分段 3"}) {
            RadioButton button = new RadioButton(context);
            button.setText(label);
            group.addView(button);
        }
        root.addView(group);
        return root;
    }
}
