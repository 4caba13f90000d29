/*
 * Draws a filled circle, centred in the view, for one pen width choice, in either a selected or an
 * unselected color. DocSignActionView assigns penWidth and radius directly after construction and
 * switches the color through setSelected.
 */
package com.alibaba.dingtalk.component.docsign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.rimet.R;

class PenWidthRoundView extends View {

    /**
     * Selection is stored here by the setSelected override below, which does not call super.
     */
    private boolean mSelected = false;

    // 笔宽
    int penWidth;

    // 笔尖半径
    int radius;

    private Paint mPaint;

    private int mSelectedColor;
    private int mUnselectedColor;

    public PenWidthRoundView(Context context) {
        super(context);
        initPaint(context);
    }

    public PenWidthRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public PenWidthRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Both colors are resolved once here, and the paint starts in the unselected color.
     */
    private void initPaint(Context context) {
        mSelectedColor = context.getResources().getColor(R.color.ui_common_blue1_color);
        mUnselectedColor = context.getResources().getColor(R.color.color_doc_sign_pen_width_unselected);
        mPaint = new Paint();
        mPaint.setColor(mUnselectedColor);
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        // Skips the color change if the paint has not been created yet.
        if (mPaint != null) {
            mPaint.setColor(mSelected ? mSelectedColor : mUnselectedColor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The centre uses integer halves of the measured size. For example, a 45 px view with
        // radius 6 draws at (22, 22) with a 6 px radius.
        canvas.drawCircle(w / 2, h / 2, radius, mPaint);
    }
}
