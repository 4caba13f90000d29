/*
 * Draws a circular progress indicator: an outer stroked ring, a filled inner disc, a progress arc
 * that starts at twelve o'clock, and optional centred text. The constructor seeds colours, sizes,
 * max, progress and style from styled attributes. The plain setters only store values, while
 * setProgress and setPercentage also request a redraw. onDraw reuses one Paint and one RectF for
 * every shape, setting stroke width, style and colour before each one, so the order of its steps
 * matters. When a percentage string is set, it replaces the computed percent text and lets any
 * progress value pass the arc check.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

public class CirclePercentView extends View {

	/** 圆环颜色 */
	private int roundColor;
    /** 内圆环颜色 */
    private int innerRoundColor;
	/** 圆环进度颜色 */
	private int roundProgressColor;
	/** 圆环的宽度 */
	private float roundWidth;
	/** 中间进度百分比的字符串的颜色 */
	private int textColor;
	/** 中间进度百分比的字符串的字体 */
	private float textSize;
	/** 圆环的最大值 */
	private int max;
	/** 圆环当前的进度 */
	private int progress;
	/** 是否显示中间的进度 */
	private boolean displayText;
	/** 圆环的样式 实心还是空心 */
	private int style;
	/** 进度百分比 */
	private String percentage;

    /**
     * Shared by every shape in onDraw; its state carries over from one step to the next, so each
     * step sets what it needs before drawing.
     */
    private Paint paint = new Paint();

    /**
     * Created once in the constructor and only reset in onDraw, so drawing does not allocate a new
     * rectangle each frame.
     */
    RectF arcBounds;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults used when an attribute is absent: max 100, progress 45, style 0 (ring outline),
        // text shown.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CirclePercentView, defStyleAttr, 0);

        roundColor = mTypedArray.getColor(R.styleable.CirclePercentView_roundColor,
                0xFF00FF00);
        roundProgressColor = mTypedArray.getColor(
                R.styleable.CirclePercentView_roundProgressColor, 0xFFFF0000);
        innerRoundColor = mTypedArray.getColor(
                R.styleable.CirclePercentView_innerRoundColor, 0xFF888888);
        roundWidth = mTypedArray.getDimension(
                R.styleable.CirclePercentView_roundWidth, 5);
        textColor = mTypedArray.getColor(R.styleable.CirclePercentView_textColor,
                0xFFFF0000);
        textSize = mTypedArray.getDimension(R.styleable.CirclePercentView_textSize,
                12);
        max = mTypedArray.getInteger(R.styleable.CirclePercentView_max, 100);
        progress = mTypedArray.getInteger(R.styleable.CirclePercentView_progress, 45);
        style = mTypedArray.getInt(R.styleable.CirclePercentView_style, 0);
        displayText = mTypedArray.getBoolean(
                R.styleable.CirclePercentView_textIsDisplayable, true);
        // Recycled after the last read; the array must not be read after this point.
        mTypedArray.recycle();

        arcBounds = new RectF();
    }

	@Override
	protected void onDraw(Canvas canvas) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onDraw(canvas);
        Paint paint = this.paint;
        if (paint == null) {
            return;
        }

		int centre = getWidth() / 2; // 获取圆心的x坐标
		int centreY = getHeight() / 2; // 获取圆心的y坐标
		// The radius comes from the width only. For a 100px-wide view with roundWidth 10, the
		// stroke centreline sits at 45 and its outer edge at 50, just inside the view. Height is
		// ignored, so a view shorter than it is wide cuts off the ring.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径

		/** 画最外层的大圆环 */
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true);   // 消除锯齿
		canvas.drawCircle(centre, centreY, radius, paint); // 画出圆环

        /** 画内圆环 */
        paint.setColor(innerRoundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.FILL); // 设置实心
        paint.setAntiAlias(true); // 消除锯齿
        // The disc radius is the ring's inner edge, so it fills exactly inside the stroke; with
        // radius 45 and width 10 that is 40.
        canvas.drawCircle(centre, centreY, radius - roundWidth / 2, paint); // 画出圆环

		/** 画圆弧 ，画圆环的进度 */
		// 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色
        if (arcBounds != null) {
            // The arc uses the same radius as the outer ring, so it is drawn on top of the ring.
            arcBounds.set(centre - radius, centreY - radius, centre + radius, centreY + radius); // 用于定义的圆弧的形状和大小的界限
            // A style other than 0 or 1 draws no arc, and the text step below also skips it.
            switch (style) {
                case 0: { // 空心
                    paint.setStyle(Paint.Style.STROKE);
                    if (isProgressValid(progress)) {
                        // Integer maths with the multiply done first: progress 45 of max 100 gives
                        // 360*45/100 = 162 degrees. isProgressValid requires max > 0, so this
                        // division never divides by zero.
                        canvas.drawArc(arcBounds, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
                    }
                    break;
                }
                case 1: { // 实心
                    paint.setStyle(Paint.Style.FILL);
                    if (isProgressValid(progress)) {
                        // useCenter true draws a filled pie slice from the centre instead of a
                        // bare arc.
                        canvas.drawArc(arcBounds, -90, 360 * progress / max, true, paint); // 根据进度画圆弧
                    }
                    break;
                }
            }
        }

        // Text is drawn only for style 0, when the paint is still in STROKE style from the arc
        // step, so the glyphs are outlined with a hairline stroke.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

        float textWidth = 0;
        int percent = 0;
        if (!TextUtils.isEmpty(percentage)) {
            textWidth = paint.measureText(percentage);
        } else {
            // Computed only when no percentage string is set. 45 of 100 gives 45, and 2 of 3 gives
            // 66.67, which is truncated to 66 rather than rounded.
            percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
            String text = percent + "%"; // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            textWidth = paint.measureText(text);
        }

        // A computed percent of 0 draws no text, so an empty ring stays blank, while a set
        // percentage string is always drawn. Using centreY + textSize/2 as the baseline roughly
        // centres the text vertically.
        if (displayText && style == 0) {
            if (percent != 0 && TextUtils.isEmpty(percentage)) {
                canvas.drawText(percent + "%", centre - textWidth / 2, centreY + textSize / 2,
                        paint); // 画出进度百分比
            } else if (!TextUtils.isEmpty(percentage)) {
                canvas.drawText(percentage, centre - textWidth / 2, centreY + textSize / 2, paint); // 画出进度百分比
            }
        }
	}

	/**
	 * 设置圆环的颜色
	 */
	public void setRoundColor(int roundColor) {
		// Like the other plain setters here, this only stores the value; nothing is redrawn until
		// something invalidates the view.
		this.roundColor = roundColor;
	}

	/**
	 * 设置圆环进度的颜色
	 */
	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}

	/** 圆环的宽度 */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	/** 中间进度百分比的字符串的颜色 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** 中间进度百分比的字符串的字体 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** 圆环的最大值 */
	public synchronized void setMax(int max) {
		// Negative values are ignored. Zero is accepted, and it stops the arc from drawing because
		// isProgressValid needs max > 0. The current progress is not re-clamped to the new max.
		if (max >= 0) {
			this.max = max;
		}
	}

	/** 是否显示中间的进度 */
	public void setDisplayText(boolean isDisplayText) {
		this.displayText = isDisplayText;
	}

    /**
     * Nothing is drawn while max is zero. When a percentage string is set, any progress value is
     * drawn. Otherwise the value must lie within 0..max.
     */
    private boolean isProgressValid(int progress) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        return max > 0 && (!TextUtils.isEmpty(percentage) || (progress >= 0 && progress <= max));
    }

	/** 设置圆环当前的进度 */
	public void setProgress(int progress) {
		// Clamps the value to 0..max before storing it, so with max 100, -5 becomes 0 and 150
		// becomes 100. A redraw is requested only when the clamped value changes, and
		// postInvalidate may be called from any thread.
		if (progress <= 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress != this.progress) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public void setPercentage(String aPercentage) {
		// Null or empty strings are ignored, so once a percentage is set this method cannot clear
		// it, and it keeps overriding the computed percent.
		if (!TextUtils.isEmpty(aPercentage) && !TextUtils.equals(percentage, aPercentage)) {
			percentage = aPercentage;
			postInvalidate();
		}
	}

}
