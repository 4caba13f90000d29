// Stand-in for the PDF SDK's handwriting pad (its ink engine is not rebuilt): it keeps the strokes drawn on it, with undo, redo, clear and an erase mode.
package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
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
}
