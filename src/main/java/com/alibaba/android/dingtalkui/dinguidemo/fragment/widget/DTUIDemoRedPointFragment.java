/*
 * Imitates a count badge with a single colored text view, not a DtRedView, sized to its text
 * inside a padded column.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.widget;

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

/** UI demo: 红点 (Red Point). */
@Unit(group = Group.Widget, name = "红点", subName = "Red Point", widgetClass = DTUIDemoRedPointFragment.class)
public class DTUIDemoRedPointFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView badge = new TextView(context);
        badge.setText("99+");
        badge.setTextColor(0xFFFFFFFF);
        badge.setBackgroundColor(0xFFFF5219);
        // Half the base padding on the sides and none above or below: at density 2.0 that is 12 px
        // left and right.
        badge.setPadding(padding / 2, 0, padding / 2, 0);
        // Explicit WRAP_CONTENT keeps the badge as wide as its text. With default params, the
        // vertical column would stretch it to full width.
        root.addView(badge, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
