/*
 * Builds its view in code: a padded vertical column holding one tappable text that pops a short
 * toast. Its Unit annotation places it in the Action section of the demo catalog.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.action;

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

/** UI demo: 轻提示 (Tip). */
@Unit(group = Group.Action, name = "轻提示", subName = "Tip", widgetClass = DTUIDemoTipFragment.class)
public class DTUIDemoTipFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp converted to pixels and truncated: density 2.0 gives 24 and density 2.75 gives 33.
        // The same value pads the column and the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView show = new TextView(context);
        show.setText("点击显示轻提示");
        show.setPadding(padding, padding, padding, padding);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tapped view's own context, so the toast needs no reference to the
                // fragment; LENGTH_SHORT keeps it on screen only briefly.
                Toast.makeText(v.getContext(), "轻提示", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(show);
        return root;
    }
}
