/*
 * Imitates a notice bar with a single padded, colored text view in a padded column; no DtNoticeBar
 * is used.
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

/** UI demo: 通告栏 (Notice). */
@Unit(group = Group.BaseComponent, name = "通告栏", subName = "Notice", widgetClass = DTUIDemoNoticeFragment.class)
public class DTUIDemoNoticeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels, for example 24 at density 2.0, shared by the column and the notice
        // text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView notice = new TextView(context);
        notice.setText("通告栏：这是一条通知");
        // An ARGB value whose FF alpha byte makes the fill opaque.
        notice.setBackgroundColor(0xFFFFF6E5);
        notice.setPadding(padding, padding, padding, padding);
        // Default params in a vertical LinearLayout give the notice full width, so its color spans
        // the whole column.
        root.addView(notice);
        return root;
    }
}
