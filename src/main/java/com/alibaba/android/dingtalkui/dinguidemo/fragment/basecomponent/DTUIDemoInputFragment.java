/*
 * Shows one ClearableEditText with a hint inside a padded vertical column built in code. Its Unit
 * annotation lists it under the base component section.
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
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 输入框 (Input). */
@Unit(group = Group.BaseComponent, name = "输入框", subName = "Input", widgetClass = DTUIDemoInputFragment.class)
public class DTUIDemoInputFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp as whole pixels, for example 36 at density 3.0, used on all four sides of the
        // column.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        ClearableEditText input = new ClearableEditText(context);
        input.setHint("请输入");
        // Added without layout params, so the vertical LinearLayout gives it full width and its
        // content height.
        root.addView(input);
        return root;
    }
}
