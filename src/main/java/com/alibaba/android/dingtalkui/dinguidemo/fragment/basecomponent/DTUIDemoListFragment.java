/*
 * Shows a ListView of three fixed strings in a padded column. ArrayAdapter maps each string onto
 * the platform's single-line item layout.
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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 列表 (List). */
@Unit(group = Group.BaseComponent, name = "列表", subName = "List", widgetClass = DTUIDemoListFragment.class)
public class DTUIDemoListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels, for example 24 at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[]{"列表项 1", "列表项 2", "列表项 3"}));
        // The list fills the column's width. 600 is a raw pixel height, not dp, so it is 200dp at
        // density 3.0 but 300dp at density 2.0.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        return root;
    }
}
