/*
 * Imitates a navigation bar with one padded text view showing a back mark and a title, placed
 * inside a padded column.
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
import android.widget.TextView;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 导航栏 (Navigator). */
@Unit(group = Group.BaseComponent, name = "导航栏", subName = "Navigator", widgetClass = DTUIDemoNavigatorFragment.class)
public class DTUIDemoNavigatorFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels; density 1.5 gives 18.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView bar = new TextView(context);
        // The gap between the back mark and the title comes only from the run of spaces, not from
        // layout. It therefore scales with text size rather than with the bar's width.
        bar.setText("‹ 返回          标题");
        // Opaque white: the FF alpha byte makes the bar fully cover whatever lies behind it.
        bar.setBackgroundColor(0xFFFFFFFF);
        bar.setPadding(padding, padding, padding, padding);
        root.addView(bar);
        return root;
    }
}
