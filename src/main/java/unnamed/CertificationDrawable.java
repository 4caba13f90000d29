/*
 * Draws the glyph centred in the bounds, at text size iconSize or, when that is zero or less, at
 * the smaller side of the bounds. The colour is read from tintList for the current state at each
 * draw.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn from a glyph of the icon font (a text), in a colour that follows the view's state
 * (pressed, enabled), at {@link #iconSize} pixels.
 */
public class CertificationDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String glyph;
    public ColorStateList tintList;
    public int iconSize;

    public CertificationDrawable(String glyph, ColorStateList colors) {
        this.glyph = glyph != null ? glyph : "";
        this.tintList = colors;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public CertificationDrawable(String glyph, int color) {
        this(glyph, ColorStateList.valueOf(color));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds of 48 by 32 with iconSize 0 give a text size of 32.
        float size = iconSize > 0 ? iconSize : Math.min(bounds.width(), bounds.height());
        paint.setTextSize(size);
        if (tintList != null) {
            paint.setColor(tintList.getColorForState(getState(), tintList.getDefaultColor()));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so this puts the text's vertical middle on the
        // centre: ascent -30 and descent 8 place the baseline 11 pixels below the centre.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true when the colours depend on state makes the drawable redraw in the new
        // state's colour.
        return isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size, so the drawable takes whatever bounds it is given.
        return iconSize > 0 ? iconSize : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize > 0 ? iconSize : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
