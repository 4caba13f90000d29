/*
 * Stacks three DtButtons in a padded column, with the last one disabled, to show the button
 * states.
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
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

/** UI demo: 按钮 (Button). */
@Unit(group = Group.Widget, name = "按钮", subName = "Button", widgetClass = DTUIDemoButtonFragment.class)
public class DTUIDemoButtonFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels; 18 at density 1.5.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        String[] labels = {"主要按钮", "次要按钮", "不可用按钮"};
        for (int i = 0; i < labels.length; i++) {
            DtButton button = new DtButton(context);
            button.setText(labels[i]);
            // i < 2 enables indexes 0 and 1 and disables index 2, so the enabled state follows
            // array position. Inserting a label before the last one would change which button is
            // disabled.
            button.setEnabled(i < 2);
            root.addView(button);
        }
        return root;
    }
}
