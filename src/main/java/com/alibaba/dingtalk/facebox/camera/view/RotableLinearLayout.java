/*
 * Rotates a LinearLayout by a multiple of 90 degrees and shifts it so that the rotated box lands
 * against a chosen edge or corner of its parent. Setters store a degree and a position index from
 * 0 to 3 and request a layout. onLayout then turns those into setRotation and translation values,
 * using the measured sizes of this view and its parent. Rotation and translation are render
 * properties, so the children are still laid out unrotated by LinearLayout.
 */
package com.alibaba.dingtalk.facebox.camera.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pnf.dex2jar1;

import unnamed.ScreenSizeUtils;

/**
 * 可按角度旋转的 LinearLayout
 */
public class RotableLinearLayout extends LinearLayout {
    /**
     * The degree being compensated for: 0, 90, 180 or 270 take effect in onLayout.
     */
    private int orientation = 0;
    /**
     * Picks which edge or corner placement onLayout applies for the current orientation.
     */
    private int position;
    private Point screenSize;
    private Context context = null;

    public RotableLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public RotableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            this.context = context;
            screenSize = ScreenSizeUtils.getScreenSize(this.context);
        }
    }

    /**
     * 旋转
     * change in degree
     * 负角度时位置取 3，否则取 0
     */
    @Deprecated
    public void setChangDegree(int degree) {
        // A negative degree selects position 3 and any other degree selects position 0; an
        // unchanged degree is ignored.
        if (orientation != degree) {
            this.orientation = degree;
            this.position = orientation < 0 ? 3 : 0;
            requestLayout();
        }
    }

    /**
     * 按角度和位置旋转
     */
    public final void setOrientation(int degree, int position) {
        // Only a change of degree triggers a relayout, so a new position with the same degree is
        // neither stored nor applied.
        if (orientation != degree) {
            this.orientation = degree;
            this.position = position;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int translationX = 0;
        int translationY = 0;
        // A non-zero orientation needs the parent's measured size, so the parent must be a
        // ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        if (orientation == 0) {
            setRotation(0);
            translationX = 0;
            translationY = 0;
        } else {
            int currHeight = getMeasuredHeight();
            int currWidth = getMeasuredWidth();
            int parentHeight = parent.getMeasuredHeight();
            int parentWidth = parent.getMeasuredWidth();
            if (orientation == 90) {
                // The view is rotated opposite to the orientation (90 becomes 270, and 270 becomes
                // 90).
                setRotation(270);
                if (position == 0) {
                    // With the view starting at the parent's top-left, this places it bottom-left.
                    // For example, width 300, height 100 and parent height 1000 give X = -100 and
                    // Y = 800. The rotated box is then 100 wide and 300 tall, centred at (50,
                    // 850), so it spans x 0 to 100 and its bottom meets 1000.
                    translationX = (currHeight - currWidth) / 2;
                    translationY = parentHeight - currWidth / 2 - currHeight / 2;
                } else if (position == 3) {
                    translationX = -(currHeight - currWidth) / 2;
                    translationY = -(parentHeight - currWidth / 2 - currHeight / 2);
                } else if (position == 1) {
                    translationX = -(parentWidth - currWidth / 2 - currHeight / 2);
                    translationY = (currWidth - currHeight) / 2;
                } else if (position == 2) {
                    translationX = parentWidth - currWidth / 2 - currHeight / 2;
                    translationY = -(currWidth - currHeight) / 2;
                }
            } else if (orientation == 180) {
                setRotation(180);
                if (position == 0) {
                    // At 180 degrees the size is unchanged, so shifting by the size differences
                    // moves the view to the parent's bottom-right.
                    translationX = parentWidth - currWidth;
                    translationY = parentHeight - currHeight;
                } else if (position == 3) {
                    translationX = -(parentWidth - currWidth);
                    translationY = -(parentHeight - currHeight);
                } else if (position == 1) {
                    translationX = -(parentWidth - currWidth / 2 - currHeight / 2);
                    translationY = parentHeight - currWidth / 2 - currHeight / 2;
                } else if (position == 2) {
                    translationX = parentWidth - currWidth;
                    translationY = -(parentHeight - currHeight);
                }
            } else if (orientation == 270) {
                setRotation(90);
                if (position == 0) {
                    translationX = parentWidth - currWidth / 2 - currHeight / 2;
                    translationY = (currWidth - currHeight) / 2;
                } else if (position == 3) {
                    translationX = -(parentWidth - currWidth / 2 - currHeight / 2);
                    translationY = -(currWidth - currHeight) / 2;
                } else if (position == 1) {
                    translationX = (currHeight - currWidth) / 2;
                    translationY = parentHeight - currWidth / 2 - currHeight / 2;
                } else if (position == 2) {
                    translationX = -(currHeight - currWidth) / 2;
                    translationY = -(parentHeight - currWidth / 2 - currHeight / 2);
                }
            }
        }
        // Translations are set on every pass, so returning to orientation 0 clears any earlier
        // offset.
        setTranslationX(translationX);
        setTranslationY(translationY);
        super.onLayout(changed, l, t, r, b);
    }
}
