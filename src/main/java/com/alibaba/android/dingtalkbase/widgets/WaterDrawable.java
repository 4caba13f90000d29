/*
 * Draws a tiled watermark. It fills the canvas with a resource colour or a set colour. Then, when
 * enabled and a mark text exists, it writes that text, plus an optional second line, in a grid of
 * rows rotated about the centre of the bounds. Each setter stores its value and calls
 * invalidateSelf so the host redraws. draw reads every field afresh on each pass, so setters may
 * be called in any order. The offset shifts the rows by its remainder modulo one row step, so
 * scrolling moves the pattern within one step.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * A watermark background: the user's name (or a given text), the organisation and a second line,
 * written again and again in slanted rows over a plain colour.
 */
public class WaterDrawable extends android.graphics.drawable.Drawable {
    /**
     * Degrees passed to Canvas.rotate; a negative value turns the rows counter-clockwise, so they
     * rise toward the right.
     */
    private static final float ANGLE = -20f;

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** When false, only the background shows. */
    public boolean enabled = true;
    public String userName;
    public String watermarkText;
    public String subText;
    /**
     * ARGB: black with alpha byte 0x14 (20 of 255), so the mark is faint; draw scales that byte by
     * the drawable's alpha.
     */
    public int textColor = 0x14000000;
    private String text;
    private String orgName;
    private int offset;
    private int bgColor;
    private int backgroundRes;
    /**
     * Set through setAlpha (0 to 255); it scales only the text alpha, never the background colour.
     */
    private int alpha = 255;

    public WaterDrawable(Context context) {
        this.context = context;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
        invalidateSelf();
    }

    /** Moves the rows down, e.g. by a list's scroll position, so the mark scrolls with the content. */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // draw prefers the resource over the colour, so the resource is cleared; otherwise an
        // earlier resource would hide the new colour.
        this.backgroundRes = 0;
        invalidateSelf();
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        invalidateSelf();
    }

    /** The first line of the mark: the given text, else the watermark text, else name and organisation. */
    String getMarkText() {
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        if (!TextUtils.isEmpty(watermarkText)) {
            return watermarkText;
        }
        // Example: orgName "Org" and userName "Ann" give "Ann Org"; with orgName empty the result
        // is userName even when null, and draw then writes no text.
        if (TextUtils.isEmpty(orgName)) {
            return userName;
        }
        return TextUtils.isEmpty(userName) ? orgName : userName + " " + orgName;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (backgroundRes != 0) {
            // The background is painted even when the mark is disabled or empty; with neither a
            // resource nor a colour the canvas is left untouched.
            canvas.drawColor(context.getResources().getColor(backgroundRes));
        } else if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }
        String mark = getMarkText();
        if (!enabled || TextUtils.isEmpty(mark)) {
            return;
        }
        paint.setColor(textColor);
        // Must follow setColor, which replaces the alpha. Example: textColor alpha 20 and drawable
        // alpha 128 give 20 * 128 / 255 = 10.
        paint.setAlpha((textColor >>> 24) * alpha / 255);
        float lineHeight = paint.getFontSpacing();
        // Horizontal step: the mark's width plus a gap of three line heights.
        float stepX = paint.measureText(mark) + lineHeight * 3;
        // Six line heights between rows leaves room for the subText line drawn one line height
        // lower.
        float stepY = lineHeight * 6;
        canvas.save();
        canvas.rotate(ANGLE, bounds.centerX(), bounds.centerY());
        // The grid spans a square with sides equal to the diagonal around the centre, so the
        // rotated rows still reach every corner; a 300 by 400 bound gives a diagonal of 500.
        int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
        // Example: stepY 100 and offset 250 move the first row up by 50, so the pattern shifts
        // with scrolling without the start drifting further.
        float startY = bounds.centerY() - diagonal / 2f - (offset % stepY);
        for (float y = startY; y < bounds.centerY() + diagonal / 2f; y += stepY) {
            for (float x = bounds.centerX() - diagonal / 2f; x < bounds.centerX() + diagonal / 2f; x += stepX) {
                canvas.drawText(mark, x, y, paint);
                if (!TextUtils.isEmpty(subText)) {
                    canvas.drawText(subText, x, y + lineHeight, paint);
                }
            }
        }
        // Pairs with save(), undoing the rotation so later drawing on the same canvas is upright.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the background may be absent and the text is drawn with partial
        // alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
