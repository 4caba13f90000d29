/*
 * Builds the home screen's top bar from one layout, holding an action bar button, a divider and a
 * notice view, and lets callers place sub-header views beside the button. Each sub-header is added
 * as a child and also recorded in a SparseArray under the caller's position key;
 * getSubHeaderSession reads key 0 back.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.taopai.sdk.R;

public class HomeHeader extends RelativeLayout {
    private Context context;
    public HomeActionBarButton actionBarButton;
    public View headerDivider;
    public View noticeView;
    /**
     * Maps position keys to sub-header views; the initial capacity of 5 only sizes the array and
     * does not cap it.
     */
    public SparseArray<View> subHeaders = new SparseArray<>(5);

    public HomeHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_home_header, this);
        this.actionBarButton = (HomeActionBarButton)this.findViewById(R.id.action_bar_button);
        this.headerDivider = this.findViewById(R.id.header_divider);
        this.noticeView = this.findViewById(R.id.home_header_notice);
    }

    public final void addSubHeader(int position, View view) {
        // Both sizes are MATCH_PARENT and the rule keeps the view left of the action bar button,
        // so sub-headers share the same area. Reusing a key replaces the array entry but leaves
        // the earlier view as a child.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.addRule(LEFT_OF, R.id.action_bar_button);
        this.addView(view, layoutParams);
        this.subHeaders.append(position, view);
    }

    public HomeSubHeaderSession getSubHeaderSession() {
        View subHeader = this.subHeaders.get(0);
        return subHeader instanceof HomeSubHeaderSession?(HomeSubHeaderSession)subHeader:null;
    }
}
