package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The app's pull-to-refresh frame: its one child is the content that is pulled down. */
public class DtPullToRefreshLayout extends PtrFrameLayout {

    /** The title and the line under it that a pull header shows. */
    public static class HeaderTextContent {
        public final CharSequence title;
        public final CharSequence subtitle;

        public HeaderTextContent(CharSequence title, CharSequence subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    public DtPullToRefreshLayout(Context context) {
        super(context);
    }

    public DtPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
