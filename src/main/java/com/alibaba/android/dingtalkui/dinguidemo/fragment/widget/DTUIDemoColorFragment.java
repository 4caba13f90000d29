/*
 * Renders one swatch per color in the array. Each swatch is a text view filled with its color and
 * labeled in white with its hex code.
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

/** UI demo: 颜色 (Color). */
@Unit(group = Group.Widget, name = "颜色", subName = "Color", widgetClass = DTUIDemoColorFragment.class)
public class DTUIDemoColorFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels, for example 24 at density 2.0, padding both the column and each
        // swatch.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        int[] colors = {0xFF1F87E8, 0xFF00B853, 0xFFFF9200, 0xFFFF5219, 0xFF191F25, 0xFF747677};
        for (int color : colors) {
            TextView swatch = new TextView(context);
            // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six uppercase hex
            // digits. So 0xFF00B853 prints as "#00B853" and keeps its leading zeros.
            swatch.setText(String.format("#%06X", color & 0xFFFFFF));
            swatch.setTextColor(0xFFFFFFFF);
            // Every value in the array has alpha FF, so each swatch is opaque even though its
            // label shows only the lower 24 bits.
            swatch.setBackgroundColor(color);
            swatch.setPadding(padding, padding, padding, padding);
            root.addView(swatch);
        }
        return root;
    }
}
