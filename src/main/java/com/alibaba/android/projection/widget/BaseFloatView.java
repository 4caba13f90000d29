/*
 * Base for overlay views placed directly in the WindowManager as floating windows, and also
 * draggable with a tap hook. A static registry keyed by simple class name keeps at most one
 * attached instance per subclass; show dismisses the earlier one before adding itself. While
 * attached, a down event records the touch point and each move shifts the window's x and y. On
 * release, movement under 10 px counts as a tap and calls onClick for subclasses to override.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import unnamed.AppUtils;

/**
 * 这里可以做拖动，也可以做点击
 * 子类必须重写这个类，不允许直接使用
 */
public abstract class BaseFloatView extends RelativeLayout {

    /**
     * Maps each subclass's simple name to its attached instance, giving one slot per simple name.
     */
    private static final HashMap<String, BaseFloatView> viewRegistry = new HashMap<>();

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParam;

    private float lastRawX;
    private float lastRawY;

    /**
     * Zero means not loaded yet; getStatusBarHeight fills it lazily.
     */
    private int statusBarHeight;
    private boolean movable = true;
    private boolean attached = false;
    /**
     * Down position, recorded only on ACTION_DOWN.
     */
    private float releaseX;
    private float releaseY;
    /**
     * Latest drag position, updated on each move. Compared with releaseX/Y on release to measure
     * how far the press travelled.
     */
    private float pressX;
    private float pressY;

    public BaseFloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int screenWidth = AppUtils.getScreenWidth(context);
        int screenHeight = AppUtils.getScreenHeight(context);
        // window manager param
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        windowManagerParam = new WindowManager.LayoutParams();

        windowManagerParam.type = FloatWindowUtil.getFloatWindowType();
        windowManagerParam.format = PixelFormat.RGBA_8888;
        // The float never takes key focus, and touches outside it go to the windows underneath.
        windowManagerParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManagerParam.gravity = Gravity.LEFT | Gravity.TOP;

        // Full width less 12 dp on each side, placed 60 dp above the vertical centre. For example,
        // a 1080 px wide screen at 3x density gives width 1080 - 72 = 1008 and x = 36.
        windowManagerParam.width = screenWidth - AppUtils.dp2px(context, 24.0F);
        windowManagerParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParam.x = AppUtils.dp2px(context, 12.0F);
        windowManagerParam.y = screenHeight / 2 - AppUtils.dp2px(context, 60.0F);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int getLayoutId();

    public void setWindowManagerParam(WindowManager.LayoutParams layoutParams) {
        windowManagerParam = layoutParams;
    }

    public WindowManager.LayoutParams getWindowManagerParam() {
        return windowManagerParam;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are handled only while attached, but always consumed so the view keeps receiving
        // the rest of the gesture.
        if (attached) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();

                    releaseX = event.getRawX();
                    releaseY = event.getRawY() - getStatusBarHeight(getContext());
                    pressX = event.getRawX();
                    pressY = event.getRawY() - getStatusBarHeight(getContext());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (movable) {
                        float posX = event.getRawX() - lastRawX;
                        float posY = event.getRawY() - lastRawY;
                        // With right gravity, x is measured from the right edge, so a finger
                        // moving right must decrease it.
                        if ((windowManagerParam.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                            windowManagerParam.x -= posX;
                        } else {
                            windowManagerParam.x += posX;
                        }
                        windowManagerParam.y += posY;
                        try {
                            windowManager.updateViewLayout(BaseFloatView.this, windowManagerParam);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Resets the reference point so the next move adds only its own delta.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();

                        pressX = event.getRawX();
                        pressY = event.getRawY() - getStatusBarHeight(getContext());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float deltaX = Math.abs(releaseX - pressX);
                    float deltaY = Math.abs(releaseY - pressY);
                    // A tap is movement under 10 px on both axes. The status bar offset cancels
                    // out in the subtraction. When the view is not movable, pressX/Y never change,
                    // so every release counts as a tap.
                    boolean fixedThreshold = deltaX < 10 && deltaY < 10;
                    if (fixedThreshold) {
                        onClick();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Reads the platform dimension through reflection and caches the pixel size. If the lookup
     * fails the cache stays 0, so the next call tries again.
     */
    private int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Hook for subclasses, run on a tap; empty here.
     */
    public void onClick() {

    }

    /**
     * Show the {@link BaseFloatView}
     */
    public final void show() {
        String windowId = getClass().getSimpleName();

        // Dismisses any registered instance of the same subclass. If that instance is this one,
        // show removes it and then adds it again.
        if (viewRegistry.containsKey(windowId)) {
            BaseFloatView oldBall = viewRegistry.get(windowId);
            if (oldBall != null) {
                oldBall.dismiss();
            }
        }

        if (!attached) {
            WindowManager wm = getWindowManager(getContext());
            if (wm != null) {
                try {
                    wm.addView(this, getWindowManagerParam());

                    viewRegistry.put(getClass().getSimpleName(), this);
                    // Registered and flagged only after addView succeeds, so a failed add leaves
                    // no registry entry.
                    attached = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismiss this floating ball
     */
    public final void dismiss() {
        if (attached) {
            WindowManager wm = getWindowManager(getContext());
            if (wm != null) {
                try {
                    // State and registry are cleared before removeView, so the view counts as
                    // detached even if removal throws.
                    attached = false;
                    String windowId = getClass().getSimpleName();
                    viewRegistry.remove(windowId);

                    wm.removeView(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
