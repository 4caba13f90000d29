/*
 * Imitates tabs: a row of three tappable labels above a text view. A tap copies the tapped label
 * into that text view.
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

/** UI demo: 标签页 (Tab). */
@Unit(group = Group.BaseComponent, name = "标签页", subName = "Tab", widgetClass = DTUIDemoTabFragment.class)
public class DTUIDemoTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels, for example 24 at density 2.0, padding both the column and each
        // tab.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // A new LinearLayout is horizontal by default, so the tabs line up in a row.
        LinearLayout tabs = new LinearLayout(context);
        // Declared final so the click listeners can capture it. It stays empty until a tab is
        // tapped.
        final TextView content = new TextView(context);
        // label is final so each listener captures its own string: tapping the second tab sets the
        // content to "标签 2".
        for (final String label : new String[]{"标签 1", "标签 2", "标签 3"}) {
            TextView tab = new TextView(context);
            tab.setText(label);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.setText(label);
                }
            });
            tabs.addView(tab);
        }
        root.addView(tabs);
        // Added after the row of tabs, so the content shows below them.
        root.addView(content);
        return root;
    }
}
