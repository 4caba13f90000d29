/*
 * Draws a card whose rounded body sits inside a soft gradient shadow band, and lays out child
 * views inside that card. The constructor reads styled attributes and derives a four-stop shadow
 * colour ramp from one base colour and alpha. It clamps the offsets and reserves the shadow band
 * as the layout padding. onMeasure caps each band at a quarter of the measured size and builds one
 * radial shader per corner and one linear shader per edge from the measured size. onDraw rebuilds
 * the card outline paths and paints shadow, card, corners and edges. dispatchDraw then draws the
 * children and masks them with the shifted card outline that onDraw built earlier in the same draw
 * pass.
 */
package com.alibaba.android.dingtalk.circle.widget.shadowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.pnf.dex2jar1;

import unnamed.CircleImageUtils;
import unnamed.CircleLog;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;

/**
 * 该类用于绘制自定义阴影卡片样式.
 * this class is used to draw the shadowlayout style.
 *
 */
public class CircleCardView extends FrameLayout {

    /**
     * 忽略外部设置的内边距，内边距由阴影尺寸和偏移决定
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * 忽略外部设置的相对内边距，内边距由阴影尺寸和偏移决定
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
    }

    /**
     * 绘制类型
     */
    private static final int SHAPE_SYSTEM_SHADOW = 0;

    /**
     * 阴影尺寸，未设置默认为12
     */
    private final int defaultShadowSize = 12;
    /**
     * 阴影起始透明度,未设置默认为10
     */
    private final int defaultShadowStartAlpha = 10;
    /**
     * CircleCardView全局高度属性
     */
    private int elevation  = 0;

    /**
     * Measured width stored by onMeasure; every path, clip rectangle and shader coordinate in
     * onMeasure and onDraw is computed against it rather than getWidth().
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * 阴影绘制
     */
    private int leftShadowWidth      = defaultShadowSize;
    /**
     * Per-side band sizes in pixels. They may be replaced by shadowSize or elevation in the
     * constructor and lowered again in onMeasure, and they also decide the padding.
     */
    private int topShadowHeight      = defaultShadowSize;
    private int rightShadowWidth     = defaultShadowSize;
    private int bottomShadowHeight   = defaultShadowSize;
    /**
     * A value of 0 selects the ramp that divides the start alpha by 4 and 8; any other value
     * selects the ramp at 67% and 33% of the start alpha.
     */
    private int shadowFluidShape     = SHAPE_SYSTEM_SHADOW;
    /**
     * Only the red, green and blue of this colour survive when no shadowColor attribute is given,
     * because the constructor replaces its alpha.
     */
    private int defaultShadowColor   = Color.parseColor("#05000000");
    private int defaultCardColor     = ResourceUtils.getColor(R.color.ui_common_fg_z1_color);
    /**
     * Four colour stops ordered from the card edge outward; the constructor rewrites all four
     * before any shader is built, and all eight shaders share this one array.
     */
    private int[] shadowColors       = new int[]{defaultShadowColor, defaultShadowColor, Color.parseColor("#00000000"), Color.parseColor("#00000000")};
    private int cardBackgroundColor  = defaultCardColor;
    /**
     * A nonzero value replaces all four per-corner radii in the constructor, whatever those
     * attributes held.
     */
    private int cornerRadius         = 0;
    /**
     * When true, the innermost alpha becomes elevation + 10 instead of shadowStartAlpha.
     */
    private boolean elevationAffectShadowColor = false;
    /**
     * When true, every band becomes elevation + 12, applied after shadowSize so it wins over both
     * the per-side and the shared size.
     */
    private boolean elevationAffectShadowSize  = false;
    /**
     * Alpha in 0 to 255 for the innermost shadow stop, used unless elevationAffectShadowColor is
     * set.
     */
    private int shadowStartAlpha;
    //四个角的圆角半径
    private int leftTopCornerRadius     = 0;
    /**
     * Corner radii in pixels; a zero radius gives a square corner because the arcs in onDraw
     * collapse to a point.
     */
    private int rightTopCornerRadius    = 0;
    private int rightBottomCornerRadius = 0;
    private int leftBottomCornerRadius  = 0;


    /**
     * 阴影色值
     */
    private int shadowColor;
    /**
     * 路径
     */
    private Path cornerClipPath = new Path();
    /**
     * Scratch path rebuilt in each dispatchDraw on API levels above 27, holding the view rectangle
     * minus the card outline.
     */
    private Path shadowClipPath = new Path();
    /**
     * Card outline shifted by xOffset and yOffset. onDraw rebuilds it and dispatchDraw reads it as
     * the child mask, so it must be rebuilt before children are drawn.
     */
    private Path offsetPath = new Path();
    /**
     * Unshifted card outline, filled with the innermost shadow colour so the area uncovered by an
     * offset card reads as shadow.
     */
    private Path shadowPath = new Path();
    /**
     * Paint
     */
    private Paint cornerShadowPaint = new Paint();
    private Paint cardPaint         = new Paint();
    private Paint shadowPaint       = new Paint();
    private Paint strokePaint       = new Paint();
    private Paint clearPaint        = new Paint();
    /**
     * White fill whose transfer mode is set per API level in dispatchDraw and cleared afterwards.
     */
    private Paint maskPaint         = new Paint();

    /**
     * Shader
     */
    RadialGradient topLeftGradient;
    /**
     * Corner shaders built in onMeasure; each is null when its corner has neither band nor radius,
     * because RadialGradient rejects a radius of zero.
     */
    RadialGradient topRightGradient;
    RadialGradient bottomRightGradient;
    RadialGradient bottomLeftGradient;
    LinearGradient topEdgeGradient;
    LinearGradient rightEdgeGradient;
    LinearGradient bottomEdgeGradient;
    LinearGradient leftEdgeGradient;

    /**
     * 阴影梯度比例 0.33
     */
    float gradientStopRatio    = 0.33f;
    /**
     * 横向偏移
     */
    int   xOffset        = 0;
    /**
     * 纵向偏移
     */
    int   yOffset        = 0;

    /**
     * Delegates with no attributes, so all defaults apply and padding is 12 pixels per side.
     */
    public CircleCardView(@NonNull Context context) {
        this(context, null);
    }

    public CircleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: attributes are read first, then the colour ramp, then sizes and radii,
     * then offsets are clamped against the final sizes, and only then is padding set from them.
     */
    @SuppressWarnings({"PointlessBooleanExpression", "UnnecessaryLocalVariable", "deprecation"})
    public CircleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //确保调用onDraw
        setWillNotDraw(false);
        //赋初值
        shadowStartAlpha = defaultShadowStartAlpha;
        cardBackgroundColor = defaultCardColor;
        shadowColor = defaultShadowColor;
        // -1 marks shadowSize as absent, since a real dimension cannot be negative; the shared
        // size is applied after the loop, so it beats per-side attributes whatever their order.
        int allShadowSize = -1;
        //检查参数值，进行首次处理
        if (null != context && null != context.getTheme()) {
            final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleCardView, defStyleAttr, 0);
            final int attrShadowCount = array.getIndexCount();
            // Only attributes present in the XML or style are visited, so each field keeps its
            // initializer unless its attribute appears.
            for (int shadowIndex = 0; shadowIndex < attrShadowCount; shadowIndex++) {
                final int attr = array.getIndex(shadowIndex);
                if (attr == R.styleable.CircleCardView_leftShadowWidth) {
                    leftShadowWidth = array.getDimensionPixelSize(attr, defaultShadowSize);
                } else if (attr == R.styleable.CircleCardView_topShadowHeight) {
                    topShadowHeight = array.getDimensionPixelSize(attr, defaultShadowSize);
                } else if (attr == R.styleable.CircleCardView_rightShadowWidth) {
                    rightShadowWidth = array.getDimensionPixelSize(attr, defaultShadowSize);
                } else if (attr == R.styleable.CircleCardView_bottomShadowHeight) {
                    bottomShadowHeight = array.getDimensionPixelSize(attr, defaultShadowSize);
                } else if (attr == R.styleable.CircleCardView_shadowSize) {
                    allShadowSize = array.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.CircleCardView_shadowColor) {
                    shadowColor = array.getColor(attr, defaultShadowColor);
                } else if (attr == R.styleable.CircleCardView_shadowStartAlpha) {
                    shadowStartAlpha = array.getInt(attr, defaultShadowStartAlpha);
                } else if (attr == R.styleable.CircleCardView_shadowFluidShape) {
                    shadowFluidShape = array.getInt(attr, SHAPE_SYSTEM_SHADOW);
                } else if (attr == R.styleable.CircleCardView_cardBackgroundColor) {
                    cardBackgroundColor = array.getColor(attr, defaultCardColor);
                } else if (attr == R.styleable.CircleCardView_cornerRadius) {
                    cornerRadius = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_leftTopCornerRadius) {
                    leftTopCornerRadius = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_leftBottomCornerRadius) {
                    leftBottomCornerRadius = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_rightTopCornerRadius) {
                    rightTopCornerRadius = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_rightBottomCornerRadius) {
                    rightBottomCornerRadius = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_elevation) {
                    elevation = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_elevationAffectShadowColor) {
                    elevationAffectShadowColor = array.getBoolean(attr, false);
                } else if (attr == R.styleable.CircleCardView_elevationAffectShadowSize) {
                    elevationAffectShadowSize = array.getBoolean(attr, false);
                } else if (attr == R.styleable.CircleCardView_xOffset) {
                    xOffset = array.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CircleCardView_yOffset) {
                    yOffset = array.getDimensionPixelSize(attr, 0);
                }
            }
            // The typed array is returned to the theme's pool once all values have been copied
            // into fields.
            array.recycle();
        }

        if (null != cornerShadowPaint) {
            cornerShadowPaint.setAntiAlias(true);
            cornerShadowPaint.setDither(true);
        }

        if (null != shadowPaint) {
            shadowPaint.setAntiAlias(true);
            shadowPaint.setDither(true);
        }

        if (null != cardPaint) {
            cardPaint.setAntiAlias(true);
            cardPaint.setDither(true);
        }

        if (null != strokePaint) {
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1);
        }

        if (null != clearPaint) {
            clearPaint.setStrokeWidth(1);
            clearPaint.setStyle(Paint.Style.STROKE);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        if (null != maskPaint) {
            maskPaint.setDither(true);
            maskPaint.setAntiAlias(true);
            maskPaint.setColor(Color.WHITE);
        }
        //阴影对应色值处理
        int originShadowColor = shadowColor;
        try {
            int red = Color.red(originShadowColor);
            int green = Color.green(originShadowColor);
            int blue = Color.blue(originShadowColor);
            // Only the alpha is replaced: with shadowStartAlpha 10 the base becomes alpha 10, and
            // with elevation 8 and elevationAffectShadowColor the alpha becomes 18.
            shadowColor = Color.argb(elevationAffectShadowColor ? (elevation + 10) : shadowStartAlpha, red, green, blue);
            if (shadowFluidShape == SHAPE_SYSTEM_SHADOW) {
                shadowColors[0] = shadowColor;
                // Integer division yields a steep fade; a start alpha of 10 gives stops 10, 2, 1
                // and 0.
                shadowColors[1] = Color.argb(Color.alpha(shadowColor) / 4, red, green, blue);
                shadowColors[2] = Color.argb(Color.alpha(shadowColor) / 8, red, green, blue);
                shadowColors[3] = Color.argb(0, red, green, blue);
            } else {
                shadowColors[0] = shadowColor;
                // A softer linear fade; a start alpha of 10 gives 6 and 3 after truncation, then
                // 0.
                shadowColors[1] = Color.argb((int) (Color.alpha(shadowColor) * 0.67), red, green, blue);
                shadowColors[2] = Color.argb((int) (Color.alpha(shadowColor) * 0.33), red, green, blue);
                shadowColors[3] = Color.argb(0, red, green, blue);
            }
        } catch (RuntimeException e) {
            // A colour failure is logged and construction goes on with whatever the ramp holds at
            // that point.
            CircleLog.fail(Log.getStackTraceString(e));
        }
        //通用逻辑,对阴影宽度等相关参数要赋值
        if (allShadowSize != -1) {
            topShadowHeight = allShadowSize;
            bottomShadowHeight = allShadowSize;
            rightShadowWidth = allShadowSize;
            leftShadowWidth = allShadowSize;
        }
        if (elevationAffectShadowSize) {
            // Example: elevation 4 pixels gives bands of 16 pixels on every side.
            topShadowHeight = leftShadowWidth = bottomShadowHeight = rightShadowWidth = elevation + 12;
        }
        //圆角处理
        if (cornerRadius != 0) {
            leftTopCornerRadius = leftBottomCornerRadius = rightTopCornerRadius = rightBottomCornerRadius = cornerRadius;
        }

        //偏移参数修复
        if (xOffset > rightShadowWidth) {
            xOffset = rightShadowWidth;
        }
        if (xOffset < -leftShadowWidth) {
            xOffset = -leftShadowWidth;
        }
        if (yOffset > bottomShadowHeight) {
            yOffset = bottomShadowHeight;
        }
        if (yOffset < -topShadowHeight) {
            yOffset = -topShadowHeight;
        }
        //覆写父类Padding,要考虑offset的影响
        super.setPadding(leftShadowWidth + xOffset, topShadowHeight + yOffset, rightShadowWidth - xOffset, bottomShadowHeight - yOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //阴影在宽高校验的处理
        if (leftShadowWidth > viewWidth / 4) {
            leftShadowWidth = viewWidth / 4;
        }
        if (rightShadowWidth > viewWidth / 4) {
            rightShadowWidth = viewWidth / 4;
        }
        if (topShadowHeight > viewHeight / 4) {
            topShadowHeight = viewHeight / 4;
        }
        if (bottomShadowHeight > viewHeight / 4) {
            bottomShadowHeight = viewHeight / 4;
        }
        //四个角的夹角阴影绘制处理
        float relativeStop;
        int maxCornerSize;
        float innerStop;
        // topLeft
        maxCornerSize = Math.min(leftShadowWidth + leftTopCornerRadius, topShadowHeight + leftTopCornerRadius);
        if (0 == maxCornerSize) {
            topLeftGradient = null;
        } else {
            relativeStop = (float) leftTopCornerRadius / maxCornerSize;

            innerStop = relativeStop + ((1.f - relativeStop) * gradientStopRatio);

            // The centre is the centre of the card's corner arc, which onDraw also uses as the
            // scale pivot and the circle centre for this corner.
            float centerPointX = leftShadowWidth + leftTopCornerRadius;//圆心X
            float centerPointY = topShadowHeight + leftTopCornerRadius;//圆心Y

            topLeftGradient = new RadialGradient(
                    centerPointX,
                    centerPointY,
                    maxCornerSize,
                    shadowColors,
                    new float[]{relativeStop, innerStop, innerStop + (1.f - innerStop) / 2.f, 1f},
                    Shader.TileMode.CLAMP);
        }
        // topRight
        maxCornerSize = Math.min(rightShadowWidth + rightTopCornerRadius, topShadowHeight + rightTopCornerRadius);
        if (0 == maxCornerSize) {
            topRightGradient = null;
        } else {
            relativeStop = (float) rightTopCornerRadius / maxCornerSize;

            innerStop = relativeStop + ((1.f - relativeStop) * gradientStopRatio);

            // Mirror of the top-left centre, measured from the right edge of the measured width.
            float centerPointX = viewWidth - rightShadowWidth - rightTopCornerRadius;
            float centerPointY = topShadowHeight + rightTopCornerRadius;

            topRightGradient = new RadialGradient(
                    centerPointX,
                    centerPointY,
                    maxCornerSize,
                    shadowColors,
                    new float[]{relativeStop, innerStop, innerStop + (1.f - innerStop) / 2.f, 1f},
                    Shader.TileMode.CLAMP);
        }
        // bottomRight
        maxCornerSize = Math.min(rightShadowWidth + rightBottomCornerRadius, bottomShadowHeight + rightBottomCornerRadius);
        if (0 == maxCornerSize) {
            bottomRightGradient = null;
        } else {
            relativeStop = (float) rightBottomCornerRadius / maxCornerSize;

            innerStop = relativeStop + ((1.f - relativeStop) * gradientStopRatio);

            float centerPointX = viewWidth - rightShadowWidth - rightBottomCornerRadius;
            // The centre is measured from the bottom-right of the measured size, with the bottom
            // band and the corner radius subtracted on each axis.
            float centerPointY = viewHeight - bottomShadowHeight - rightBottomCornerRadius;

            bottomRightGradient = new RadialGradient(
                    centerPointX,
                    centerPointY,
                    maxCornerSize,
                    shadowColors,
                    new float[]{relativeStop, innerStop, innerStop + (1.f - innerStop) / 2.f, 1f},
                    Shader.TileMode.CLAMP);
        }
        // bottomLeft
        maxCornerSize = Math.min(leftShadowWidth + leftBottomCornerRadius, bottomShadowHeight + leftBottomCornerRadius);
        if (0 == maxCornerSize) {
            bottomLeftGradient = null;
        } else {
            relativeStop = (float) leftBottomCornerRadius / maxCornerSize;
            innerStop = relativeStop + ((1.f - relativeStop) * gradientStopRatio);
            float centerPointX = leftShadowWidth + leftBottomCornerRadius;
            // Same stop layout as the other corners; only the centre moves to the bottom-left arc.
            float centerPointY = viewHeight - bottomShadowHeight - leftBottomCornerRadius;

            bottomLeftGradient = new RadialGradient(
                    centerPointX,
                    centerPointY,
                    maxCornerSize,
                    shadowColors,
                    new float[]{relativeStop, innerStop, innerStop + (1.f - innerStop) / 2.f, 1},
                    Shader.TileMode.CLAMP);
        }
        // top 线性渐变处理
        topEdgeGradient = new LinearGradient(leftShadowWidth + leftTopCornerRadius, topShadowHeight,
                leftShadowWidth + leftTopCornerRadius, 0f,
                shadowColors,
                new float[]{0, gradientStopRatio, gradientStopRatio + (1.f - gradientStopRatio) / 2.f, 1},
                Shader.TileMode.CLAMP);

        // right
        rightEdgeGradient = new LinearGradient(viewWidth - rightShadowWidth, topShadowHeight + rightTopCornerRadius,
                viewWidth, topShadowHeight + rightTopCornerRadius,
                shadowColors,
                new float[]{0, gradientStopRatio, gradientStopRatio + (1.f - gradientStopRatio) / 2.f, 1},
                Shader.TileMode.CLAMP);

        // bottom
        bottomEdgeGradient = new LinearGradient(leftShadowWidth + leftBottomCornerRadius, viewHeight - bottomShadowHeight,
                leftShadowWidth + leftBottomCornerRadius, viewHeight,
                shadowColors,
                new float[]{0, gradientStopRatio, gradientStopRatio + (1.f - gradientStopRatio) / 2.f, 1},
                Shader.TileMode.CLAMP);

        // left
        leftEdgeGradient = new LinearGradient(leftShadowWidth, topShadowHeight + leftTopCornerRadius,
                0, topShadowHeight + leftTopCornerRadius,
                shadowColors,
                new float[]{0, gradientStopRatio, gradientStopRatio + (1.f - gradientStopRatio) / 2.f, 1},
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // Children are drawn between the canvas save and restore, then the card outline decides
        // which of their pixels remain.
        try {
            if (null != canvas) {
                canvas.save();
                CircleImageUtils.saveCanvasLayer(canvas, 0, 0, getWidth(), getHeight(), null);
                // API level 27 and below use a MULTIPLY fill of the shifted card outline; newer
                // levels use Path.op and DST_OUT to erase outside the card.
                if (Build.VERSION.SDK_INT <= 27) {//Android 8.1
                    if (null != maskPaint) {
                        if (null != offsetPath && null != maskPaint) {
                            // A white source under MULTIPLY leaves the underlying colour unchanged
                            // inside the outline.
                            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                            super.dispatchDraw(canvas);
                            canvas.drawPath(offsetPath, maskPaint);
                        }
                    }
                } else {
                    if (null != maskPaint && null != shadowClipPath && null != offsetPath) {
                        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        super.dispatchDraw(canvas);
                        shadowClipPath.reset();
                        // Example: in a 100 × 60 view the rectangle minus the rounded card leaves
                        // the band and the four corner pieces. DST_OUT with opaque white clears
                        // whatever lies there.
                        shadowClipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                        shadowClipPath.op(offsetPath, Path.Op.DIFFERENCE);
                        canvas.drawPath(shadowClipPath, maskPaint);
                    }
                }
                canvas.restore();
                if (null != maskPaint) {
                    // The transfer mode is cleared so the shared paint carries no blend mode into
                    // any later use.
                    maskPaint.setXfermode(null);
                }
            }
        } catch (RuntimeException ee) {
            CircleLog.fail(Log.getStackTraceString(ee));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        try {
            if (null != canvas) {
                if (null != shadowPath) {
                    float offsetX = leftShadowWidth;
                    // The outline starts on the left edge just below the top-left arc and runs
                    // clockwise. The arcs start at 180, 270, 0 and 90 degrees, each sweeping 90,
                    // and close back up the left side.
                    float offsetY = topShadowHeight + leftTopCornerRadius;
                    //阴影范围计算
                    shadowPath.reset();
                    shadowPath.moveTo(offsetX, offsetY);
                    shadowPath.arcTo(new RectF(offsetX, topShadowHeight, offsetX + leftTopCornerRadius * 2, topShadowHeight + leftTopCornerRadius * 2), 180, 90);
                    shadowPath.lineTo(viewWidth - rightShadowWidth - rightTopCornerRadius, topShadowHeight);
                    shadowPath.arcTo(new RectF(viewWidth - rightShadowWidth - rightTopCornerRadius * 2, topShadowHeight,
                                    viewWidth - rightShadowWidth, topShadowHeight + rightTopCornerRadius * 2),
                            270, 90);
                    shadowPath.lineTo(viewWidth - rightShadowWidth, viewHeight - bottomShadowHeight - rightBottomCornerRadius);
                    shadowPath.arcTo(
                            new RectF(viewWidth - rightShadowWidth - rightBottomCornerRadius * 2,
                                    viewHeight - bottomShadowHeight - rightBottomCornerRadius * 2,
                                    viewWidth - rightShadowWidth, viewHeight - bottomShadowHeight),
                            0, 90);
                    shadowPath.lineTo(leftShadowWidth + leftBottomCornerRadius, viewHeight - bottomShadowHeight);
                    shadowPath.arcTo(
                            new RectF(leftShadowWidth, viewHeight - bottomShadowHeight - leftBottomCornerRadius * 2,
                                    leftShadowWidth + leftBottomCornerRadius * 2, viewHeight - bottomShadowHeight),
                            90, 90);
                    shadowPath.close();
                }
                //卡片路径，考虑偏移
                if (null != offsetPath) {
                    offsetPath.reset();
                    // Same outline as shadowPath, moved by the clamped offsets, which match the
                    // padding shift set in the constructor.
                    offsetPath.moveTo(leftShadowWidth + xOffset, topShadowHeight + leftTopCornerRadius + yOffset);
                    offsetPath.arcTo(new RectF(leftShadowWidth + xOffset, topShadowHeight + yOffset,
                                    leftShadowWidth + leftTopCornerRadius * 2 + xOffset, topShadowHeight + leftTopCornerRadius * 2 + yOffset),
                            180, 90);
                    offsetPath.lineTo(viewWidth - rightShadowWidth - rightTopCornerRadius + xOffset, topShadowHeight + yOffset);
                    offsetPath.arcTo(new RectF(viewWidth - rightShadowWidth - rightTopCornerRadius * 2 + xOffset, topShadowHeight + yOffset,
                                    viewWidth - rightShadowWidth + xOffset, topShadowHeight + rightTopCornerRadius * 2 + yOffset),
                            270, 90);
                    offsetPath.lineTo(viewWidth - rightShadowWidth + xOffset, viewHeight - bottomShadowHeight - rightBottomCornerRadius + yOffset);
                    offsetPath.arcTo(
                            new RectF(viewWidth - rightShadowWidth - rightBottomCornerRadius * 2 + xOffset, viewHeight - bottomShadowHeight - rightBottomCornerRadius * 2 + yOffset,
                                    viewWidth - rightShadowWidth + xOffset, viewHeight - bottomShadowHeight + yOffset),
                            0, 90);
                    offsetPath.lineTo(leftShadowWidth + leftBottomCornerRadius + xOffset, viewHeight - bottomShadowHeight + yOffset);
                    offsetPath.arcTo(
                            new RectF(leftShadowWidth + xOffset, viewHeight - bottomShadowHeight - leftBottomCornerRadius * 2 + yOffset,
                                    leftShadowWidth + leftBottomCornerRadius * 2 + xOffset, viewHeight - bottomShadowHeight + yOffset),
                            90, 90);
                    offsetPath.close();
                }
                //绘制阴影
                if (null != shadowPaint && null != shadowPath) {
                    shadowPaint.setColor(shadowColor);
                    // The shadow body goes down first, so the card drawn next covers it except
                    // where the offset exposes it.
                    canvas.drawPath(shadowPath, shadowPaint);
                }
                //绘制卡片背景
                if (null != cardPaint && null != offsetPath) {
                    cardPaint.setColor(cardBackgroundColor);
                    canvas.drawPath(offsetPath, cardPaint);
                }
                //topleft
                int cornerWidth = leftShadowWidth + leftTopCornerRadius;
                int cornerHeight = topShadowHeight + leftTopCornerRadius;
                int maxCornerSize = Math.min(cornerWidth, cornerHeight);
                if (maxCornerSize != 0) {
                    canvas.save();
                    canvas.clipRect(0, 0, cornerWidth, cornerHeight);
                    if (null != cornerClipPath) {
                        cornerClipPath.reset();
                        cornerClipPath.addCircle(cornerWidth, cornerHeight, leftTopCornerRadius, Path.Direction.CCW);
                        CircleImageUtils.clipCanvasOutPath(canvas, cornerClipPath);
                    }
                    // The scale pivots on the arc centre, which is also the shader centre, so the
                    // gradient stays aligned with the card's corner.
                    canvas.scale((float) cornerWidth / maxCornerSize, (float) cornerHeight / maxCornerSize, cornerWidth, cornerHeight);
                    if (null != cornerShadowPaint) {
                        cornerShadowPaint.setShader(topLeftGradient);
                        canvas.drawCircle(cornerWidth, cornerHeight, maxCornerSize, cornerShadowPaint);
                    }
                    canvas.restore();
                }
                //draw top edge
                if (null != cornerShadowPaint) {
                    if (null != topEdgeGradient) {
                        cornerShadowPaint.setShader(topEdgeGradient);
                    }
                    // The top edge strip spans between the two top corner boxes; its gradient runs
                    // from the card edge at y = topShadowHeight up to y = 0.
                    canvas.drawRect(
                            leftShadowWidth + leftTopCornerRadius,
                            0,
                            viewWidth - rightShadowWidth - rightTopCornerRadius,
                            topShadowHeight,
                            cornerShadowPaint);
                }
                //draw the topRight corner
                cornerWidth = rightShadowWidth + rightTopCornerRadius;
                cornerHeight = topShadowHeight + rightTopCornerRadius;
                maxCornerSize = Math.min(cornerWidth, cornerHeight);
                if (maxCornerSize != 0) {
                    canvas.save();
                    // The clip box is this corner's span measured in from the right edge and down
                    // from the top.
                    canvas.clipRect(viewWidth - cornerWidth, 0, viewWidth, cornerHeight);
                    if (null != cornerClipPath) {
                        cornerClipPath.reset();
                        cornerClipPath.addCircle(viewWidth - cornerWidth, cornerHeight, rightTopCornerRadius, Path.Direction.CCW);
                        CircleImageUtils.clipCanvasOutPath(canvas, cornerClipPath);
                    }
                    canvas.scale((float) cornerWidth / maxCornerSize, (float) cornerHeight / maxCornerSize, viewWidth - cornerWidth, cornerHeight);
                    if (null != cornerShadowPaint) {
                        if (null != topRightGradient) {
                            cornerShadowPaint.setShader(topRightGradient);
                        }
                        canvas.drawCircle(viewWidth - cornerWidth, cornerHeight, maxCornerSize, cornerShadowPaint);
                    }
                    canvas.restore();
                }
                //draw right edge
                if (null != cornerShadowPaint) {
                    if (null != rightEdgeGradient) {
                        cornerShadowPaint.setShader(rightEdgeGradient);
                    }
                    // The right strip spans between the two right corner boxes, across the band
                    // from the card edge outward.
                    canvas.drawRect(
                            viewWidth - rightShadowWidth,
                            topShadowHeight + rightTopCornerRadius,
                            viewWidth,
                            viewHeight - bottomShadowHeight - rightBottomCornerRadius,
                            cornerShadowPaint);
                }
                //draw the bottomRight corner
                cornerWidth = rightShadowWidth + rightBottomCornerRadius;
                cornerHeight = bottomShadowHeight + rightBottomCornerRadius;
                maxCornerSize = Math.min(cornerWidth, cornerHeight);
                if (maxCornerSize != 0) {
                    canvas.save();
                    // The clip box is anchored at the bottom-right corner of the measured size.
                    canvas.clipRect(viewWidth - cornerWidth, viewHeight - cornerHeight, viewWidth, viewHeight);
                    if (null != cornerClipPath) {
                        cornerClipPath.reset();
                        cornerClipPath.addCircle(viewWidth - cornerWidth, viewHeight - cornerHeight, rightBottomCornerRadius, Path.Direction.CCW);
                        CircleImageUtils.clipCanvasOutPath(canvas, cornerClipPath);
                    }
                    canvas.scale((float) cornerWidth / maxCornerSize, (float) cornerHeight / maxCornerSize, viewWidth - cornerWidth, viewHeight - cornerHeight);
                    if (null != cornerShadowPaint) {
                        if (null != bottomRightGradient) {
                            cornerShadowPaint.setShader(bottomRightGradient);
                        }
                        canvas.drawCircle(viewWidth - cornerWidth, viewHeight - cornerHeight, maxCornerSize, cornerShadowPaint);
                    }
                    canvas.restore();
                }
                //draw bottom edge
                if (null != cornerShadowPaint) {
                    if (null != bottomEdgeGradient) {
                        cornerShadowPaint.setShader(bottomEdgeGradient);
                    }
                    // The bottom strip spans between the two bottom corner boxes, from the card
                    // edge down to the measured height.
                    canvas.drawRect(
                            leftShadowWidth + leftBottomCornerRadius,
                            viewHeight - bottomShadowHeight,
                            viewWidth - rightShadowWidth - rightBottomCornerRadius,
                            viewHeight,
                            cornerShadowPaint);
                }
                //draw the bottomLeft corner
                cornerWidth = leftShadowWidth + leftBottomCornerRadius;
                cornerHeight = bottomShadowHeight + leftBottomCornerRadius;
                maxCornerSize = Math.min(cornerWidth, cornerHeight);
                if (maxCornerSize != 0) {
                    canvas.save();
                    // The clip box is anchored at the left edge and measured up from the bottom.
                    canvas.clipRect(0, viewHeight - cornerHeight, cornerWidth, viewHeight);
                    if (null != cornerClipPath) {
                        cornerClipPath.reset();
                        cornerClipPath.addCircle(cornerWidth, viewHeight - cornerHeight, leftBottomCornerRadius, Path.Direction.CCW);
                        CircleImageUtils.clipCanvasOutPath(canvas, cornerClipPath);
                    }
                    canvas.scale((float) cornerWidth / maxCornerSize, (float) cornerHeight / maxCornerSize, cornerWidth, viewHeight - cornerHeight);
                    if (null != cornerShadowPaint) {
                        if (null != bottomLeftGradient) {
                            cornerShadowPaint.setShader(bottomLeftGradient);
                        }
                        canvas.drawCircle(cornerWidth, viewHeight - cornerHeight, maxCornerSize, cornerShadowPaint);
                    }
                    canvas.restore();
                }
                //draw left edge
                if (null != cornerShadowPaint) {
                    if (null != leftEdgeGradient) {
                        cornerShadowPaint.setShader(leftEdgeGradient);
                    }
                    // The left strip completes the ring, between the two left corner boxes, from
                    // the card edge out to x = 0.
                    canvas.drawRect(
                            0,
                            topShadowHeight + leftTopCornerRadius,
                            leftShadowWidth,
                            viewHeight - bottomShadowHeight - leftBottomCornerRadius,
                            cornerShadowPaint);
                }
            }
        } catch (RuntimeException ee) {
            // A drawing failure is logged and the frame keeps whatever was painted before it.
            CircleLog.fail(Log.getStackTraceString(ee));
        }
    }
}
