/*
 * Shows an empty-state message centered in a padded column, with extra space above and below it.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 空页面 (Empty). */
@Unit(group = Group.Page, name = "空页面", subName = "Empty", widgetClass = DTUIDemoEmptyFragment.class)
public class DTUIDemoEmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels, for example 24 at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView empty = new TextView(context);
        empty.setText("暂无内容");
        // The text view fills the column's width by default, so CENTER puts the message in the
        // middle of the row.
        empty.setGravity(Gravity.CENTER);
        // Uses four times the base padding vertically: at density 2.0 that is 24 px on the sides
        // and 96 px above and below.
        empty.setPadding(padding, padding * 4, padding, padding * 4);
        root.addView(empty);
        return root;
    }
}
