/*
 * Draws a header image scaled to cover a band the view's measured width wide and headerHeight
 * tall, then clips to that band and darkens it with a translucent overlay. onDraw builds the image
 * matrix like a center crop. When face info is present, it shifts the picture so the face center
 * moves toward the band's center, never past the crop overflow. The matrix is cached against the
 * drawable size, measured width and header height.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alibaba.android.dingtalk.feedscore.idl.objects.FaceObject;

public class CircleScaleHeader extends AppCompatImageView {
    /**
     * faceObject positions are in the pixels of an image imageWidth by imageHeight, and both sizes
     * must be positive for face info to be used. Assigning these fields alone does not rebuild the
     * matrix; that happens only when one of the cached sizes changes.
     */
    public FaceObject faceObject;
    public int imageWidth;
    public int imageHeight;
    private int headerHeight;
    /**
     * Values the matrix was last built for; -1 forces a build on the first draw.
     */
    private int lastIntrinsicWidth = -1;
    private int lastIntrinsicHeight = -1;
    private int lastHeaderHeight = -1;
    private int lastMeasuredWidth = -1;

    public CircleScaleHeader(Context context) {
        super(context);
    }

    public CircleScaleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleScaleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // The matrix is rebuilt only when the drawable size, view width or header height
            // changes, not on every draw.
            if (intrinsicWidth > 0 && intrinsicHeight > 0 && (intrinsicWidth != lastIntrinsicWidth || intrinsicHeight != lastIntrinsicHeight
                    || headerHeight != lastHeaderHeight || this.getMeasuredWidth() != lastMeasuredWidth)) {
                lastIntrinsicWidth = intrinsicWidth;
                lastIntrinsicHeight = intrinsicHeight;
                lastHeaderHeight = headerHeight;
                lastMeasuredWidth = this.getMeasuredWidth();

                float offsetX = 0.0f;
                float offsetY = 0.0f;
                float scale;
                float w = (float)this.getMeasuredWidth();
                float h =  headerHeight;
                Matrix matrix = new Matrix();

                // When the drawable is relatively wider than the band, it is scaled to the height
                // and centered horizontally. Example: a 1000x500 drawable in a 400x300 band gives
                // scale 0.6, width 600 and offsetX (400 - 600) * 0.5 = -100.
                if (intrinsicWidth * h > intrinsicHeight * w) {
                    scale = h / (float)intrinsicHeight;
                    offsetX = (w - (float)intrinsicWidth * scale) * 0.5F;
                    if (this.hasFaceInfo()) {
                        // Multiplying by intrinsicWidth / imageWidth converts the face center from
                        // original image pixels into drawable pixels before scaling. For a
                        // 2000-wide image loaded as a 1000-wide drawable, a center at 1500 becomes
                        // 750.
                        int maxScrollX = (int)(scale * (float)(this.faceObject.facePointX + this.faceObject.faceWidth / 2) * (float)intrinsicWidth / (float)this.imageWidth) - (int)(w * 0.5F);
                        if (maxScrollX > 0) {
                            offsetX = -Math.min(Math.abs(offsetX), (float)maxScrollX);
                        } else {
                            offsetX = 0.0F;
                        }
                    }
                } else {
                    scale = w / (float)intrinsicWidth;
                    offsetY = (h - scale * (float)intrinsicHeight) * 0.5F;
                    if (this.hasFaceInfo()) {
                        int maxScrollY = (int)(scale * (float)(this.faceObject.facePointY + this.faceObject.faceHeight / 2) * (float)intrinsicHeight / (float)this.imageHeight) - (int)(h * 0.5F);
                        if (maxScrollY > 0) {
                            offsetY = -Math.min(Math.abs(offsetY), (float)maxScrollY);
                        } else {
                            offsetY = 0.0F;
                        }
                    }
                }

                matrix.setScale(scale, scale);
                matrix.postTranslate(offsetX, offsetY);
                this.setImageMatrix(matrix);
            }
        }

        int layerCount = canvas.getSaveCount();
        canvas.save();// 记录所有之前的 layer
        // The picture and the overlay are both limited to the top headerHeight pixels of the view.
        canvas.clipRect(0, 0, this.getWidth(), headerHeight);
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#47191F25"));
        canvas.restoreToCount(layerCount);// 恢复到之前的 layer
    }

    private boolean hasFaceInfo() {
        return this.faceObject != null && this.imageWidth > 0 && this.imageHeight > 0;
    }

    /**
     * Negative heights are clamped to 0. The new height is part of the cache key, so the next draw
     * rebuilds the matrix.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight < 0 ? 0 : headerHeight;
        this.invalidate();
    }
}
