/*
 * Prints one sample line per size in the array, each drawn at its own size and stacked in a padded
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
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 字体 (Font). */
@Unit(group = Group.Widget, name = "字体", subName = "Font", widgetClass = DTUIDemoFontFragment.class)
public class DTUIDemoFontFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // These sizes are in sp, because setTextSize without a unit uses scaled pixels, so they
        // follow the user's font scale.
        int[] sizes = {12, 14, 16, 18, 20, 24};
        for (int size : sizes) {
            TextView text = new TextView(context);
            // The number in the label comes from the same value as the size, so each line names
            // the size it is drawn at.
            text.setText(size + "sp 云雀 DingUI");
            text.setTextSize(size);
            root.addView(text);
        }
        return root;
    }
}
