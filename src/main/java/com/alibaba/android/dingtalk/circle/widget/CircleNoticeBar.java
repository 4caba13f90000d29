/*
 * A notice bar that behaves as DtNoticeBar but is built from the circle's shield-notice layout.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.bar.notice.DtNoticeBar;

import com.alibaba.android.rimet.R;

public class CircleNoticeBar extends DtNoticeBar {
    public CircleNoticeBar(Context context) {
        super(context);
    }

    public CircleNoticeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNoticeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base class inflates the layout returned here in place of its default one.
     */
    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.circle_detail_shield_notice_tip;
    }
}
