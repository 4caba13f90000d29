/*
 * Draws a list of trend items as a polyline scaled to the largest score, a gradient-filled area
 * beneath it when colours are set, a marker at each point and each item's date below it. Callers
 * set the items, colours, marker drawables and a fallback width through the setters, and onDraw
 * reads them all on every pass. touchPosition picks which point gets the selected marker, and
 * setList clears it when the new list is too short for it.
 */
package com.alibaba.android.user.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.user.model.OrgTrendItemObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent days' scores as a line over a shaded area, with the day labels below; the touched
 * day's point is drawn with the selected marker, the others with the unselected one. Days without
 * a score (-1) are drawn at the bottom.
 */
public class LineChartView extends View {
    private final List<OrgTrendItemObject> items = new ArrayList<OrgTrendItemObject>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int screenWidth;
    private int selectDrawableId;
    private int unselectDrawableId;
    private int[] areaColors;
    /**
     * Index of the point drawn with the selected marker; -1 selects none.
     */
    private int touchPosition = -1;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        // The line is 2 dp wide and the labels 10 sp, converted to pixels with the display's
        // density.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setSelectDrawable(int resId) {
        selectDrawableId = resId;
    }

    public void setUnselectDrawable(int resId) {
        unselectDrawableId = resId;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setXFontColor(int color) {
        textPaint.setColor(color);
    }

    /** Top, bottom and background colours of the area under the line. */
    public void setAreaColors(int[] colors) {
        areaColors = colors;
    }

    public void setList(List<OrgTrendItemObject> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // An index past the new list's end would select nothing, so it is reset to -1; a smaller
        // index stays on whichever item now sits there.
        if (touchPosition >= items.size()) {
            touchPosition = -1;
        }
    }

    public void setTouchPosition(int position) {
        touchPosition = position;
    }

    public int getTouchPosition() {
        return touchPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        // Before layout the width is 0, so the width from setScreenWidth is used; with neither,
        // nothing is drawn.
        int width = getWidth() > 0 ? getWidth() : screenWidth;
        int height = getHeight();
        if (n == 0 || width <= 0 || height <= 0) {
            return;
        }
        if (areaColors != null && areaColors.length > 2) {
            canvas.drawColor(areaColors[2]);
        }
        float labelHeight = textPaint.getTextSize() * 2;
        float chartHeight = height - labelHeight;
        // Starting at 1 keeps the division below away from zero when every score is 0 or -1.
        double max = 1;
        for (OrgTrendItemObject item : items) {
            max = Math.max(max, item.scoreTotal);
        }
        // Each point is centred in an equal slot: width 700 with 7 items gives step 100 and x =
        // 50, 150, ..., 650.
        float step = width / (float) n;
        float[] xs = new float[n];
        float[] ys = new float[n];
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            double score = Math.max(0, items.get(i).scoreTotal);
            xs[i] = step * i + step / 2;
            // The largest score reaches only 80% of the chart height, leaving room above it; with
            // chartHeight 200 and max 100, a score of 50 gives y 120, 100 gives y 40 and -1
            // (clamped to 0) gives y 200.
            ys[i] = (float) (chartHeight - score / max * chartHeight * 0.8);
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        // The area copies the line, drops to the chart bottom under the last point, runs back
        // under the first and closes; it is drawn before the line and markers so they stay on top.
        if (areaColors != null && areaColors.length > 1) {
            Path area = new Path(line);
            area.lineTo(xs[n - 1], chartHeight);
            area.lineTo(xs[0], chartHeight);
            area.close();
            areaPaint.setShader(new LinearGradient(0, 0, 0, chartHeight, areaColors[0], areaColors[1], Shader.TileMode.CLAMP));
            canvas.drawPath(area, areaPaint);
        }
        canvas.drawPath(line, linePaint);
        for (int i = 0; i < n; i++) {
            drawMarker(canvas, i == touchPosition ? selectDrawableId : unselectDrawableId, xs[i], ys[i]);
            String label = items.get(i).date;
            if (label != null) {
                canvas.drawText(label, xs[i], height - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }

    private void drawMarker(Canvas canvas, int resId, float x, float y) {
        // 0 means no drawable was set, so no marker is drawn.
        if (resId == 0) {
            return;
        }
        Drawable marker = getResources().getDrawable(resId);
        // Markers are 8 dp squares centred on the point.
        int half = (int) (4 * getResources().getDisplayMetrics().density);
        marker.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        marker.draw(canvas);
    }
}
