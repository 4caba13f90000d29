/*
 * Draws one glyph string in an icon typeface loaded from assets, sized to fit the bounds minus
 * padding and coloured from a ColorStateList by the current drawable state. draw and setAlpha
 * share one lazily created Paint. Because isStateful returns true, state changes reach
 * onStateChange, which reports whether the resolved colour differs from the one last drawn so the
 * host repaints.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pnf.dex2jar4;

/**
 * 将图标字符绘制到 canvas 中，来实现图标字体。
 *
 */
public final class IconFontDrawable extends Drawable {

    /**
     * Shared by all instances and loaded from assets by the first successful getIconTypeface call.
     */
    private static Typeface iconTypeface;
    private String iconText;

    public ColorStateList colorStateList;
    private int currentColor;
    /**
     * -1 means no intrinsic size, so the drawable takes whatever bounds its host gives.
     */
    public int intrinsicWidth = -1;
    public int intrinsicHeight = -1;
    /**
     * Inset in pixels on each side: 48x48 bounds with padding 8 leave a 32x32 box and a 32px text
     * size.
     */
    public int padding;
    // 将要绘制的区域
    private Rect bounds = new Rect();
    private Paint paint;
    /**
     * Last value given to setAlpha, used in draw to scale the colour's own alpha.
     */
    private int alpha = 255;

    /**
     * If loading throws, the stack trace is printed and the field stays null, so the next call
     * tries again; the paint then gets a null typeface.
     */
    public static Typeface getIconTypeface() {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(
                        ResourceUtils.context != null ? ResourceUtils.context.getAssets() : null,
                        "iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iconTypeface;
    }

    public IconFontDrawable(String icon, int color) {
        iconText = icon;
        colorStateList = ColorStateList.valueOf(color);
    }

    public IconFontDrawable(String icon, ColorStateList color) {
        iconText = icon;
        colorStateList = color;
    }

    public final void setIconColor(int color) {
        colorStateList = ColorStateList.valueOf(color);
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        Paint paint = obtainPaint();
        // 如果需要，设置颜色
        if (colorStateList != null) {
            int color = colorStateList.getColorForState(getState(), 0);
            // The paint is recoloured only when the resolved colour changes; setColor resets alpha
            // to the colour's own, which is then scaled: colour alpha 255 with alpha 128 gives
            // 255*128/255 = 128.
            if (color != currentColor) {
                currentColor = color;
                paint.setColor(currentColor);
                paint.setAlpha(paint.getAlpha() * alpha / 255);
            }
        }
        // 绘制图标，padding 区域不绘制字符，只为了控制图标大小
        bounds.set(getBounds());
        bounds.left += padding;
        bounds.top += padding;
        bounds.right -= padding;
        bounds.bottom -= padding;
        // Skips drawing when padding leaves no positive width or height.
        if (bounds.width() > 0 && bounds.height() > 0) {
            paint.setTextSize(Math.min(bounds.width(), bounds.height()));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textHeight = (fontMetrics.bottom - fontMetrics.top);
            // x is the box centre because the paint is centre-aligned; the baseline centres the
            // font's full top-to-bottom extent. With a box 10..90 (height 80), top -80 and bottom
            // 20, textHeight is 100 and the baseline is 90 - (80-100)/2 - 20 = 80.
            canvas.drawText(
                iconText,
                bounds.left + bounds.width() / 2,
                bounds.bottom - (bounds.height() - textHeight) / 2 - fontMetrics.bottom,
                this.paint);
        }
    }

    /**
     * Applies alpha to the paint at once and keeps it so the next recolour in draw scales by it
     * too.
     */
    @Override
    public final void setAlpha(@IntRange(from = 0L, to = 255L) int alpha) {
        Paint paint = obtainPaint();
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter cf) {

    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final boolean isStateful() {
        return true;
    }

    /**
     * Only compares colours without storing the new one; draw updates currentColor and the paint
     * when it runs.
     */
    @Override
    protected final boolean onStateChange(int[] state) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        int color = colorStateList.getColorForState(state, 0);
        return (currentColor != color);
    }

    private Paint obtainPaint() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (paint == null) {
            paint = new Paint();
            paint.setTypeface(getIconTypeface());
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        return paint;
    }

}
