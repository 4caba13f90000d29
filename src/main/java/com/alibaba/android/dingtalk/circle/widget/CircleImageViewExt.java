/*
 * Rounded image view that can replace the normal scale type with a custom matrix in two cases:
 * top-aligned cropping, or cropping whose offset is adjusted from a face point. Setting either
 * case switches the scale type to MATRIX. The matrix is then recomputed on every size change and
 * every requestLayout. Top alignment wins when both are set. Any exception while computing, such
 * as when there is no drawable yet, is caught and logged, and the previous matrix is kept.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.FaceObject;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.pnf.dex2jar1;

import unnamed.CircleLogger;

public class CircleImageViewExt extends RoundedImageView {
    private FaceObject face;
    private boolean verticalAlignTop = false;

    public CircleImageViewExt(Context context) {
        super(context);
    }

    public CircleImageViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the field and scale type change here; the new matrix is applied on the next size change
     * or layout request. Passing null does not restore the earlier scale type.
     */
    public void setFaceObject(FaceObject faceObject) {
        if (faceObject != null) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
        this.face = faceObject;
    }

    /**
     * Same flow as setFaceObject. Passing false leaves the scale type at MATRIX if it was set
     * before.
     */
    public void setIsVerticalImageAlignmentTop(boolean isVerticalImageAlignmentTop) {
        if (isVerticalImageAlignmentTop) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
        this.verticalAlignTop = isVerticalImageAlignmentTop;
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        updateImageMatrix();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Recomputed here as well as in onSizeChanged, so a layout request that does not resize
        // the view still refreshes the matrix.
        updateImageMatrix();
    }

    private void updateImageMatrix() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.verticalAlignTop) {
            try {
                int intrinsicWidth = getDrawable().getIntrinsicWidth();
                int intrinsicHeight = getDrawable().getIntrinsicHeight();
                int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                // Runs when either content dimension is positive.
                if ((viewWidth > 0) || (viewHeight > 0)) {
                    float scaleLeft, scaleRight;
                    // Compares aspect ratios by cross-multiplying; this is true when the image is
                    // relatively wider than the view. In that case the image is scaled to fill the
                    // height and centred horizontally. For example, a 200×100 image in a 100×100
                    // view scales by 1.0 and shifts by (100 - 200)×0.5 = -50. Otherwise the image
                    // is scaled to fill the width with x offset 0.
                    if (intrinsicWidth * viewHeight > viewWidth * intrinsicHeight) {
                        scaleRight = (float) viewHeight / intrinsicHeight;
                        scaleLeft = (viewWidth - intrinsicWidth * scaleRight) * 0.5f;
                    } else {
                        scaleRight = (float) viewWidth / intrinsicWidth;
                        scaleLeft = 0.0F;
                    }

                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleRight, scaleRight);
                    // The vertical translation stays 0, which pins the image's top edge to the
                    // view's top.
                    matrix.postTranslate((float) Math.round(scaleLeft), (float) Math.round(0.0F));
                    setImageMatrix(matrix);
                }
            } catch (Throwable throwable) {
                CircleLogger.logCircleMessage(throwable.getMessage());
            }
        } else if (this.face != null) {
            FaceObject localFaceObject = this.face;
            if (localFaceObject != null) {
                try {
                    int intrinsicWidth = getDrawable().getIntrinsicWidth();
                    int intrinsicHeight = getDrawable().getIntrinsicHeight();
                    int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    if ((viewWidth > 0) || (viewHeight > 0)) {
                        // Same ratio test as the top-aligned branch. When the image is wider, it
                        // is scaled to fill the height, and the centring offset is then adjusted
                        // by comparing facePointX with half the intrinsic width. The adjustment is
                        // bounded with Math.min against the offset itself.
                        if (intrinsicWidth * viewHeight > viewWidth * intrinsicHeight) {
                            float scale = (float) viewHeight / intrinsicHeight;
                            float hSpace = (viewWidth - intrinsicWidth * scale) * 0.5f;
                            int halfWidth = intrinsicWidth / 2;

                            if (localFaceObject.facePointX - halfWidth > 0.0f) {
                                hSpace += Math.min(hSpace, localFaceObject.facePointX - halfWidth);
                            } else {
                                hSpace -= Math.min(hSpace, -(localFaceObject.facePointX - halfWidth));
                            }

                            Matrix localMatrix2 = new Matrix();
                            localMatrix2.setScale(scale, scale);
                            localMatrix2.postTranslate(Math.round(hSpace), 0.0F);
                            setImageMatrix(localMatrix2);

                        } else {
                            // Image taller or equal in ratio: it is scaled to fill the width, and
                            // the vertical centring offset is adjusted by comparing facePointY
                            // with half the intrinsic height. Both branches keep the x translation
                            // at 0.
                            float scaleH = (float) viewWidth / intrinsicWidth;
                            float vSpace = (viewHeight - intrinsicHeight * scaleH) * 0.5f;
                            int halfWidth = intrinsicHeight / 2;

                            float translateH;
                            if (face.facePointY - halfWidth > 0.0f) {
                                translateH = 0.0f;
                                vSpace += Math.min(vSpace, face.facePointY - halfWidth);
                            } else {
                                translateH = 0.0f;
                                vSpace -= Math.min(vSpace, -(face.facePointY - halfWidth));
                            }

                            Matrix matrix = new Matrix();
                            matrix.setScale(scaleH, scaleH);
                            matrix.postTranslate(Math.round(translateH), Math.round(vSpace));
                            setImageMatrix(matrix);
                        }
                    }
                } catch (Throwable localThrowable) {
                    // Failures here are only logged, so the view keeps whatever matrix it had
                    // before.
                    CircleLogger.logCircleMessage(localThrowable.getMessage());
                }
            }
        }
    }
}
