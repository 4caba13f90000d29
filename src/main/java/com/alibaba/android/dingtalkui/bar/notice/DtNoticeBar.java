/*
 * Fills this frame with the layout that getLayoutId returns. The inflation happens inside the
 * three-argument constructor, which the other two reach by passing null and then 0. Subclasses
 * change the content by overriding getLayoutId.
 */
package com.alibaba.android.dingtalkui.bar.notice;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.android.rimet.R;

/** A notice bar: the layout that getLayoutId names, shown in this view. */
public class DtNoticeBar extends FrameLayout {
    public DtNoticeBar(Context context) {
        this(context, null);
    }

    public DtNoticeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtNoticeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot true makes the inflated layout a child of this frame. Because this
        // runs during construction, an overriding getLayoutId runs before any subclass fields are
        // assigned.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.dt_notice_bar;
    }
}
