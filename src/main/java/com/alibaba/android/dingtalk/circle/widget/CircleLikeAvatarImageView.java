/*
 * An avatar image that can paint a white filled circle over its right edge after the avatar itself
 * is drawn, turned on through setHasGap.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import com.alibaba.android.rimet.R;
import unnamed.ColorHelper;

public class CircleLikeAvatarImageView extends AvatarImageView {
    /**
     * One anti-aliased, dithered paint made in each constructor and reused on every draw.
     */
    private Paint paint;
    private boolean hasGap;

    public CircleLikeAvatarImageView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public CircleLikeAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Only stores the flag; the change shows on the next draw.
     */
    public void setHasGap(boolean hasGap) {
        this.hasGap = hasGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The avatar is drawn first so the white circle ends up on top.
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (hasGap) {
            //画背景
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ColorHelper.getColor(R.color.pure_white));
            // The circle's centre is 1.4 widths from the left, with radius half the width; for
            // width 40 the centre is at x 56, radius 20, so it spans x 36 to 76 and only the strip
            // from 36 to 40 falls inside the view.
            canvas.drawCircle(width + width / 2.5f, height / 2f, width / 2f, paint);
        }
    }
}
