/*
 * Pull-to-refresh header for the circle home screen. It keeps the base header's setup and only
 * changes the four-ball image's background to a circle-specific drawable.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

public class CircleHomePtrHeaderView extends CirclePullToRefreshHeaderView
{

    public CircleHomePtrHeaderView(Context context) {
        this(context, null);
    }

    public CircleHomePtrHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initView() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);

        // The base setup runs before the background is replaced. The replacement is skipped when
        // fourBallView is null.
        super.initView();
        if (this.fourBallView != null)
            this.fourBallView.setBackgroundResource(R.drawable.circle_ptr_four_ball);
    }
}
