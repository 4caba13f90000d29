/*
 * Draws the card scanner's overlay onto its own transparent surface, kept above the camera
 * preview, each time the surface is created or changed. onSizeChanged computes the frame rectangle
 * from the view size. drawFrame paints the mask, outline and tip from those fields, and
 * stopDrawing lets a caller take over the surface.
 */
package com.taobao.ma.ui.recognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The transparent layer over the card scanner's preview: it darkens all but the card frame (a
 * card-shaped rectangle, 1.6 times as tall as wide, centred, with a gap to the view's edges),
 * outlines the frame and writes the tip beside it, turned by 90 degrees.
 */
public class CameraFrontView extends SurfaceView implements SurfaceHolder.Callback {
    private static final float CARD_RATIO = 1.6f;
    private static final String TIP = "\u2190";

    public final SurfaceHolder surfaceHolder;
    public final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint tipPaint = new Paint();
    public int lineWidth = 4;
    public int lineOffset = 4;
    public int viewWidth;
    public int viewHeight;
    public int cardLeft;
    public int cardTop;
    public int cardRight;
    public int cardBottom;
    private int gap;
    private boolean drawing = true;

    public CameraFrontView(Context context) {
        this(context, null);
    }

    public CameraFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface sits on top and has a transparent format, so the preview surface below shows
        // through wherever the mask is not drawn.
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(128);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        // lineWidth is read only here, so changing the field later does not change the outline.
        linePaint.setStrokeWidth(lineWidth);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(36);
        tipPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The frame starts at the full width less a gap of a tenth of the shorter side on each
        // side, then shrinks to fit the height. Portrait 1080 by 1920: gap 108, width 864, height
        // 1382, frame (108, 269) to (972, 1651). Landscape 1920 by 1080: gap 108, and height 864
        // is below 2726, so width becomes 540 and the frame runs from (690, 108) to (1230, 972).
        gap = Math.min(w, h) / 10;
        int cardWidth = w - 2 * gap;
        int cardHeight = Math.min(h - 2 * gap, (int) (cardWidth * CARD_RATIO));
        if (cardHeight < (int) (cardWidth * CARD_RATIO)) {
            cardWidth = (int) (cardHeight / CARD_RATIO);
        }
        cardLeft = (w - cardWidth) / 2;
        cardRight = cardLeft + cardWidth;
        cardTop = (h - cardHeight) / 2;
        cardBottom = cardTop + cardHeight;
    }

    public Rect getCardRect() {
        return new Rect(cardLeft, cardTop, cardRight, cardBottom);
    }

    public Rect getPreviewRect() {
        return new Rect(0, 0, viewWidth, viewHeight);
    }

    public int getGap() {
        return gap;
    }

    /** Stops redrawing the frame, so that what the caller draws stays. */
    public void stopDrawing() {
        drawing = false;
    }

    /** Writes the tip centred on (x, y), turned by the degrees. */
    public void drawTip(Canvas canvas, int x, int y, int degrees) {
        // save and restore keep the rotation from reaching later drawing on the canvas.
        canvas.save();
        canvas.rotate(degrees, x, y);
        float width = tipPaint.measureText(TIP);
        canvas.drawText(TIP, x - width / 2, y, tipPaint);
        canvas.restore();
    }

    private void drawFrame() {
        if (!drawing || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // Clearing first matters because the mask is half transparent; drawing it again over the
        // last frame would darken it further.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Four rectangles cover the top band, the two sides of the frame and the bottom band,
        // leaving the frame itself clear.
        canvas.drawRect(0, 0, viewWidth, cardTop, maskPaint);
        canvas.drawRect(0, cardTop, cardLeft, cardBottom, maskPaint);
        canvas.drawRect(cardRight, cardTop, viewWidth, cardBottom, maskPaint);
        canvas.drawRect(0, cardBottom, viewWidth, viewHeight, maskPaint);
        canvas.drawRect(cardLeft, cardTop, cardRight, cardBottom, linePaint);
        // The tip sits 40 pixels right of the frame at half its height, turned a quarter turn.
        drawTip(canvas, cardRight + 40, cardTop + (cardBottom - cardTop) / 2, 90);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
