/*
 * Shows four glyphs, each in an IconFontTextView at 24sp, stacked in a padded column.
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
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 图标 (Icon). */
@Unit(group = Group.Widget, name = "图标", subName = "Icon", widgetClass = DTUIDemoIconFragment.class)
public class DTUIDemoIconFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // These are Unicode private-use code points. What they draw depends entirely on the font
        // the view uses, not on any standard character.
        String[] icons = {"\ue6a4", "\ue6a5", "\ue6a6", "\ue6a7"};
        for (String icon : icons) {
            IconFontTextView iconView = new IconFontTextView(context);
            iconView.setText(icon);
            // A bare 24 is read as sp, so the glyphs grow with the user's font scale.
            iconView.setTextSize(24);
            root.addView(iconView);
        }
        return root;
    }
}
