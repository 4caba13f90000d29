/*
 * Shows a tappable text that opens a PopupMenu with two items. The menu is built anew on each tap
 * and anchored to the tapped view.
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

/** UI demo: 弹出列表 (Pop List). */
@Unit(group = Group.BaseComponent, name = "弹出列表", subName = "Pop List", widgetClass = DTUIDemoPopListFragment.class)
public class DTUIDemoPopListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels: 18 at density 1.5.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        final TextView anchor = new TextView(context);
        anchor.setText("点击弹出列表");
        anchor.setPadding(padding, padding, padding, padding);
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchoring to v places the menu at the tapped text; here v is the same view as
                // anchor.
                android.widget.PopupMenu menu = new android.widget.PopupMenu(v.getContext(), v);
                // add(CharSequence) gives the items no id. No item-click listener is set, so
                // picking an item only closes the menu.
                menu.getMenu().add("选项 1");
                menu.getMenu().add("选项 2");
                // The menu appears only once show() is called; a menu that is filled but never
                // shown stays invisible.
                menu.show();
            }
        });
        root.addView(anchor);
        return root;
    }
}
