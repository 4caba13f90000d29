/*
 * Draws a white overlay with a transparent circular hole through which whatever lies beneath can
 * be seen. The circle's diameter and center Y come from setters or, while still negative, are
 * derived from the screen size. The path is built lazily in onDraw and rebuilt after either circle
 * setter clears it. Drawing failures are logged and reported rather than thrown.
 */
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pnf.dex2jar1;

import unnamed.LivenessErrorReporter;
import unnamed.LogUtil;

/**
 * mask View
 *
 */

public class MaskView extends View {

    private static final String TAG = "MaskView";

    /**
     * 屏幕的宽度
     */
    private int screenWidth = 0;
    /**
     * 屏幕的高度
     */
    private int screenHeight = 0;

    /**
     * 画笔
     */
    private Paint maskPaint;
    /**
     * 中间圆缺口的直径
     */
    private int circleDiameter = -1;
    /**
     * 中间圆的圆心Y坐标
     */
    private int circleCenterY = -1;
    /**
     * 中间圆的路径
     */
    private Path circlePath;

    public MaskView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer gives this view its own offscreen bitmap, so drawing with CLEAR
            // erases this view's pixels and leaves a see-through circle.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Same software layer as above, for the CLEAR hole.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Same software layer as above, for the CLEAR hole.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Screen sizes feed the default circle values and the circle's X center; these setters do not
     * clear circlePath, so they take effect on the path only before it is first built.
     */
    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public void setCircleDiameter(int diameter) {
        circleDiameter = diameter;
        // Clearing the cached path makes the next onDraw rebuild the circle with the new value.
        circlePath = null;
    }

    public void setCircleCenterY(int centerY) {
        circleCenterY = centerY;
        circlePath = null;
    }

    private int getCircleDiameter() {
        // A negative value means unset, and the derived default is cached: width 1080 gives
        // 1080*540/750 = 777. If the width is still 0 at first use, 0 is cached and never
        // re-derived.
        if (circleDiameter < 0) {
            circleDiameter = screenWidth * 540 / 750;
        }
        return circleDiameter;
    }

    private int getCircleCenterY() {
        if (circleCenterY < 0) {
            // Example: height 1920 gives 1920*602/1334 = 866, lower on screen than the 498/1334
            // ratio FaceLivenessLayout uses for its own center.
            circleCenterY = screenHeight * 602 / 1334;
        }
        return circleCenterY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        LogUtil.info(TAG, "[onDraw] start ...");
        super.onDraw(canvas);
        try {
        if (maskPaint == null) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
        }
        if (circlePath == null) {
            // 圆的直径
            float circleDiameter = getCircleDiameter();
            // 中间圆的圆心Y坐标
            float circleCenterY = getCircleCenterY();
            // 使用path绘制路径
            circlePath = new Path();
            // Center X is the integer half of the width, and the radius is half the float
            // diameter; a 1080 x 1920 screen gives center (540, 866) and radius 388.5.
            circlePath.addCircle(screenWidth / 2, circleCenterY, circleDiameter / 2, Path.Direction.CW);
        }
        // 画一个矩形的图片
        canvas.drawColor(Color.WHITE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // After the white fill, drawing the circle with CLEAR erases it to full transparency; the
        // xfermode is reset afterwards so the cached paint starts the next draw without it.
        canvas.drawPath(circlePath, maskPaint);
        // 重置PorterDuffXfermode
        maskPaint.setXfermode(null);
        } catch (Throwable e) {
            LogUtil.error(TAG, e);
            LivenessErrorReporter.getInstance().report(e);
        }
        LogUtil.info(TAG, "[onDraw] ... end");
    }
}
