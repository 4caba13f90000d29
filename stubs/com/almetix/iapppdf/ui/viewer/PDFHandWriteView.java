// Stand-in for the PDF SDK's handwriting pad (its ink engine is not rebuilt): it keeps the strokes drawn on it, with undo, redo, clear and an erase mode.
package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.almetix.kinggridsign.Point;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PDFHandWriteView extends View {
    private final List<List<PointF>> strokes = new ArrayList<List<PointF>>();
    private final List<List<PointF>> undone = new ArrayList<List<PointF>>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String copyRight;
    private int penColor = Color.BLACK;
    private float penSize = 4f;
    private int penType;
    private boolean ebenT7Mode;
    private boolean erasing;
    private final LinkedList<Point> keptPoints = new LinkedList<Point>();

    public PDFHandWriteView(Context context) {
        this(context, null);
    }

    public PDFHandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCopyRight(Context context, String copyRight) {
        this.copyRight = copyRight;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenSize(float size) {
        penSize = size;
    }

    public void setPenType(int type) {
        penType = type;
    }

    public int getPenType() {
        return penType;
    }

    /** Width in pixels, colour and pen type at once. */
    public void setPenInfo(float width, int color, int type) {
        penSize = width;
        penColor = color;
        penType = type;
    }

    public void setSupportEbenT7Mode(boolean support) {
        ebenT7Mode = support;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (erasing) {
                    eraseAt(x, y);
                } else {
                    List<PointF> stroke = new ArrayList<PointF>();
                    stroke.add(new PointF(x, y));
                    strokes.add(stroke);
                    undone.clear();
                    keptPoints.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (erasing) {
                    eraseAt(x, y);
                } else if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).add(new PointF(x, y));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void eraseAt(float x, float y) {
        float reach = Math.max(penSize * 2, 12f);
        for (int i = strokes.size() - 1; i >= 0; i--) {
            for (PointF p : strokes.get(i)) {
                if (Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
                    undone.clear();
                    strokes.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every stroke is drawn as plain line segments in the current colour and width. A later
        // setPenColor or setPenSize therefore changes the strokes already on the pad, and neither
        // the pen type nor the Eben T7 mode has any effect. The SDK's ink keeps each stroke as it
        // was written.
        paint.setColor(penColor);
        paint.setStrokeWidth(penSize);
        for (List<PointF> stroke : strokes) {
            for (int i = 1; i < stroke.size(); i++) {
                canvas.drawLine(stroke.get(i - 1).x, stroke.get(i - 1).y, stroke.get(i).x, stroke.get(i).y, paint);
            }
        }
    }

    /** The strokes drawn so far, each a list of points. */
    public List<List<PointF>> getStrokes() {
        List<List<PointF>> copy = new ArrayList<List<PointF>>();
        for (List<PointF> stroke : strokes) {
            copy.add(new ArrayList<PointF>(stroke));
        }
        return copy;
    }

    public boolean canSave() {
        return !strokes.isEmpty();
    }

    public boolean isCanUndo() {
        return !strokes.isEmpty();
    }

    public boolean isCanRedo() {
        return !undone.isEmpty();
    }

    public void doUndoHandwriteInfo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void doRedoHandwriteInfo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public void doClearHandwriteInfo() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    public void doEarseHandwriteInfo() {
        erasing = true;
    }

    public void cancelEarseHandwriteInfo() {
        erasing = false;
    }

    public boolean getEarseState() {
        return erasing;
    }
    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    /** Clears the canvas for a new size; the points written so far stay available from getWritePoints. */
    public void reset(int width, int height) {
        if (!strokes.isEmpty()) {
            keptPoints.clear();
            keptPoints.addAll(toPoints());
        }
        strokes.clear();
        undone.clear();
        invalidate();
    }

    /** The points written (each marked where its stroke starts), kept across reset until the next stroke. */
    public LinkedList<Point> getWritePoints() {
        return strokes.isEmpty() ? new LinkedList<Point>(keptPoints) : toPoints();
    }

    /** Draws the given points again as strokes. */
    public void redrawCanvas(LinkedList<Point> points, boolean animate) {
        strokes.clear();
        for (Point p : points) {
            if (p.strokeStart || strokes.isEmpty()) {
                strokes.add(new ArrayList<PointF>());
            }
            strokes.get(strokes.size() - 1).add(new PointF(p.x, p.y));
        }
        invalidate();
    }

    private LinkedList<Point> toPoints() {
        LinkedList<Point> points = new LinkedList<Point>();
        for (List<PointF> stroke : strokes) {
            for (int i = 0; i < stroke.size(); i++) {
                points.add(new Point(stroke.get(i).x, stroke.get(i).y, i == 0));
            }
        }
        return points;
    }

    /** The box around the strokes, widened by the pen, times scale; empty when nothing is drawn. */
    public RectF getAdjustiveCoordinatesRect(float scale) {
        RectF rect = null;
        for (List<PointF> stroke : strokes) {
            for (PointF p : stroke) {
                if (rect == null) {
                    rect = new RectF(p.x, p.y, p.x, p.y);
                } else {
                    rect.union(p.x, p.y);
                }
            }
        }
        if (rect == null) {
            return new RectF();
        }
        rect.inset(-penSize, -penSize);
        rect.set(Math.max(0, rect.left) * scale, Math.max(0, rect.top) * scale, rect.right * scale, rect.bottom * scale);
        return rect;
    }

    /** The strokes inside the area, drawn on a transparent bitmap of the area's size. */
    public Bitmap exportToBitmapArea(RectF area) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(area.width())), Math.max(1, Math.round(area.height())),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-area.left, -area.top);
        onDraw(canvas);
        return bitmap;
    }
}
