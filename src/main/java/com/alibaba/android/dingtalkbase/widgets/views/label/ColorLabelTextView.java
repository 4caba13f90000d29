/*
 * Draws a rounded outline in the current text colour just inside the view's edges, then lets
 * TextView draw the text on top of it.
 */
package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/** A label chip: its text in the label's colour, inside a rounded outline of the same colour. */
public class ColorLabelTextView extends TextView {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ColorLabelTextView(Context context) {
        this(context, null);
    }

    public ColorLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        // One density-independent pixel, so the outline is about equally thin on every screen
        // density.
        outline.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        outline.setColor(getCurrentTextColor());
        // The stroke is centred on the rectangle's edge, so insetting by half the stroke width
        // keeps the whole line inside the view instead of half of it being clipped.
        float inset = outline.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A 40 px high chip gets a 10 px corner radius.
        float radius = getHeight() / 4f;
        canvas.drawRoundRect(bounds, radius, radius, outline);
        super.onDraw(canvas);
    }
}
