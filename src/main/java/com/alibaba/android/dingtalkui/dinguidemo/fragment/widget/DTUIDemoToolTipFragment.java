/*
 * Shows a tappable text whose tap displays a short toast with the tip text, inside a padded
 * column.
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
import android.widget.Toast;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 气泡提示 (Tool Tip). */
@Unit(group = Group.Widget, name = "气泡提示", subName = "Tool Tip", widgetClass = DTUIDemoToolTipFragment.class)
public class DTUIDemoToolTipFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels; 36 at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        final TextView anchor = new TextView(context);
        anchor.setText("点击显示气泡提示");
        anchor.setPadding(padding, padding, padding, padding);
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast is used, so the message appears where the platform places toasts rather
                // than next to the tapped text.
                Toast.makeText(v.getContext(), "气泡提示", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(anchor);
        return root;
    }
}
