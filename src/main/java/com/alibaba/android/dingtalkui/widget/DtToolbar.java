/*
 * Shows the title in its own TextView child instead of the Toolbar's built-in title. setTitle and
 * getTitle read and write only that view, and setTitleFullDisplay switches it between a one-line,
 * cut-off form and wrapping. getIconDrawable wraps a glyph in GlyphDrawable, which takes its size
 * from screen density and its colour from the title view.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

/** The screens' title bar: a title that may show in full, and icon-font glyphs as menu icons. */
public class DtToolbar extends Toolbar {
    private final TextView titleTextView;

    public DtToolbar(Context context) {
        super(context);
        // The title starts on one line, cut off with an ellipsis at the end; setTitleFullDisplay
        // can undo both.
        titleTextView = new TextView(context);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleTextView);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The text goes only to the added view, so the Toolbar's own title stays unset.
        titleTextView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    /** A title in full shows on as many lines as it needs instead of being cut short. */
    public void setTitleFullDisplay(boolean fullDisplay) {
        // A single line without an ellipsis would clip, so both settings are switched together.
        titleTextView.setSingleLine(!fullDisplay);
        titleTextView.setEllipsize(fullDisplay ? null : TextUtils.TruncateAt.END);
    }

    /** The glyph drawn as a menu-sized icon in the title's colour. */
    public Drawable getIconDrawable(String glyph) {
        // The colour is read once, here; a later change to the title colour does not reach
        // drawables made before it. At a density of 2 the glyph is 44px.
        return new GlyphDrawable(glyph, titleTextView.getCurrentTextColor(), 22 * getResources().getDisplayMetrics().density);
    }

    static final class GlyphDrawable extends Drawable {
        private final String glyph;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        GlyphDrawable(String glyph, int color, float size) {
            // A null glyph becomes an empty string, so draw always has a string to pass.
            this.glyph = glyph == null ? "" : glyph;
            // The intrinsic size is truncated: a size of 57.75 gives 57px bounds, while the text
            // keeps 57.75.
            this.size = (int) size;
            paint.setColor(color);
            // Center alignment makes the x passed to drawText the glyph's horizontal middle.
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Ascent is negative and descent positive, so half their sum is the distance from the
            // baseline to the text's middle. For ascent -40 and descent 10 that is -15, and the
            // baseline sits 15px below the center.
            float y = bounds.centerY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(glyph, bounds.centerX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the glyph's pixels are painted, and the rest of the bounds stay see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
