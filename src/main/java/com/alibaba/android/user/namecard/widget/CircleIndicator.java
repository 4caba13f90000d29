/*
 * Reads the page count and current item from the attached pager each time it draws. The pager's
 * page-selected callback triggers the redraw, so the dots follow swipes without any state of their
 * own.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under a pager, one for each page; the current page's dot is filled. */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Nothing is drawn when there is no pager, no adapter, or only one page.
        if (count <= 1) {
            return;
        }
        // The radius is a quarter of the height and the centres are four radii apart. For example,
        // with height 20, width 200 and 3 pages: radius 5, gap 20, first x is (200-40)/2 = 80,
        // giving centres at 80, 100 and 120.
        float radius = getHeight() / 4.0f;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2.0f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.rgb(0x3A, 0x8B, 0xEB) : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2.0f, radius, paint);
        }
    }
}
