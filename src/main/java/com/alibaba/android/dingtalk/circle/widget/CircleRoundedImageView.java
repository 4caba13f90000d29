/*
 * Lays out one picture inside this frame in one of three modes, chosen by bindImageSizes: keep a
 * detected face in view, show the whole picture scaled to one side of the frame, or plain center
 * crop. The picture size and cell size are kept in fields. updateLayout turns them and the chosen
 * mode into a scale type and layout params for the inner image view, which can end up larger than
 * the frame and shifted by negative margins. loadImage then fetches the bitmap into that same
 * inner view. For a recycled row, call resetState before the new sizes and resetImageState to
 * bring back the placeholder.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.FaceObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.Map;

import unnamed.CircleGrayUtil;
import unnamed.CircleImageUtils;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.FaceDetectUtils;
import unnamed.ResourceUtils;

public class CircleRoundedImageView extends CircleRoundedFrameLayout {
    /**
     * Obtained on the first loadImage call and reused for later loads.
     */
    protected ImageMagician imageMagician;
    /**
     * picWidth and picHeight hold the source picture size, and viewWidth and viewHeight hold the
     * cell size. Each stays 0 until set, and updateLayout does nothing while any of the four is 0.
     */
    private int picWidth;
    private int picHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Placeholder shown in the inner image view after inflation and whenever resetImageState is
     * called.
     */
    private Drawable defaultDrawable;
    private ImageView roundedImageView;
    private TextView longImageView;
    /**
     * fullImageMode and faceObject pick the layout mode, and the setters keep the two exclusive.
     * When neither is set, updateLayout uses center crop.
     */
    private boolean fullImageMode;
    private FaceObject faceObject;

    public CircleRoundedImageView(@NonNull Context context) {
        this(context, null);
    }

    public CircleRoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fullImageMode = false;
        this.defaultDrawable = ResourceUtils.getDrawable(R.drawable.circle_item_img_default_bg);
    }

    /**
     * The child views are looked up by id and stay null if the inflated layout lacks them, which
     * is why every later use checks for null.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.roundedImageView = (ImageView)this.findViewById(R.id.item_circle_round_image);
        if(this.roundedImageView != null) {
            this.roundedImageView.setImageDrawable(this.defaultDrawable);
        }

        this.longImageView = (TextView)this.findViewById(R.id.item_circle_long_round_image);
    }

    public ImageView getRoundedImageView() {
        return this.roundedImageView;
    }

    /**
     * Does nothing if the layout has no long-image label.
     */
    public void setLongImage(boolean isLongImage) {
        if(this.longImageView != null) {
            if(isLongImage) {
                this.longImageView.setVisibility(View.VISIBLE);
            } else {
                this.longImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Switches to full image mode and drops any face info. It takes effect on the next
     * updateLayout.
     */
    public final void updateClipPath() {
        this.fullImageMode = true;
        this.faceObject = null;
    }

    /**
     * Choosing face mode clears full image mode, so the two modes never both apply.
     */
    public void setFaceObject(FaceObject faceObject) {
        this.faceObject = faceObject;
        this.fullImageMode = false;
    }

    /**
     * Shows the placeholder again, so a recycled cell does not keep the previous picture while the
     * next one loads.
     */
    public final void resetImageState() {
        if(this.roundedImageView != null) {
            this.roundedImageView.setImageDrawable(this.defaultDrawable);
        }
    }

    /**
     * Returns to the default center-crop state with all sizes at 0. This is needed because
     * setImageSizes skips values that are not positive and would otherwise keep the previous row's
     * sizes.
     */
    public final void resetState() {
        this.picWidth = 0;
        this.picHeight = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.faceObject = null;
        this.fullImageMode = false;
    }

    /**
     * Only positive values replace the stored ones; a 0 or negative argument leaves the earlier
     * value in place.
     */
    public final void setImageSizes(int picWidth, int picHeight, int viewWidth, int viewHeight) {
        if(picWidth > 0) {
            this.picWidth = picWidth;
        }

        if(picHeight > 0) {
            this.picHeight = picHeight;
        }

        if(viewWidth > 0) {
            this.viewWidth = viewWidth;
        }

        if(viewHeight > 0) {
            this.viewHeight = viewHeight;
        }

    }

    /**
     * Chooses the mode in priority order. First comes a face parsed from faces when face detection
     * is enabled, then full image mode for a tall image when that option is enabled, and otherwise
     * the default. Returns true only for the first two. With a null size it changes nothing and
     * returns false. The face and tall paths skip resetState, so a size argument that is not
     * positive keeps the earlier value there.
     */
    public final boolean bindImageSizes(Cell.CellSize imageSize, Cell.CellSize cellSize, String faces) {
        boolean success = false;
        if(imageSize != null && cellSize != null) {
            FaceObject face = null;
            if(!TextUtils.isEmpty(faces) && CircleGrayUtil.isFaceDetectEnable()) {
                face = FaceDetectUtils.parseFaces(imageSize.width, imageSize.height, faces);
            }

            if(face != null) {
                this.setFaceObject(face);
                success = true;
            } else if(CircleImageUtils.isTallImage(imageSize) && CircleGrayUtil.isVerticalImageAlignTopEnable()) {
                this.updateClipPath();
                success = true;
            } else {
                this.resetState();
            }

            // Sizes are stored after the mode is chosen and then applied right away.
            this.setImageSizes(imageSize.width, imageSize.height, cellSize.width, cellSize.height);
            this.updateLayout();
        }

        return success;
    }

    public final void updateLayout() {
        // While any size is still 0, the current layout params are left unchanged.
        boolean isLayoutValid = this.picWidth > 0 && this.picHeight > 0 && this.viewWidth > 0 && this.viewHeight > 0;
        if(isLayoutValid) {
            if(this.fullImageMode) {
                try {
                    this.setScaleType(ImageView.ScaleType.FIT_XY);
                    int imgWidth = this.picWidth;
                    int imgHeight = this.picHeight;
                    int targetWidth = this.viewWidth;
                    int targetHeight = this.viewHeight;
                    float leftMargin = 0.0F;
                    if(imgHeight > 0 && imgWidth > 0) {
                        // Compares aspect ratios by cross-multiplying, and is true when the
                        // picture is relatively wider than the view. Example: a 2000x1000 picture
                        // in a 300x300 view gives 600000 > 300000, so scale is 0.3, the image is
                        // 600x300 and leftMargin is (300 - 600) * 0.5 = -150.
                        if(imgWidth * targetHeight > targetWidth * imgHeight) {
                            // fit the height and center horizontally
                            float scale = (float)targetHeight / imgHeight;
                            leftMargin = (targetWidth - imgWidth * scale) * 0.5F;
                            targetWidth = (int)(imgWidth * scale);
                        } else {
                            // fit the width and keep the top aligned
                            targetHeight = (int)((float)targetWidth / imgWidth * imgHeight);
                        }

                        // In the other branch, a 1000x3000 picture in a 300x300 view gets height
                        // 300 / 1000 * 3000 = 900, width 300 and top margin 0, so only its top
                        // part shows.
                        if(this.roundedImageView != null) {
                            // The cast assumes the inner view sits in a FrameLayout; any failure
                            // here is caught and logged below.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.roundedImageView.getLayoutParams();
                            layoutParams.width = targetWidth;
                            layoutParams.height = targetHeight;
                            layoutParams.leftMargin = (int)leftMargin;
                            layoutParams.topMargin = 0;
                            this.roundedImageView.setLayoutParams(layoutParams);
                        }
                    }
                } catch (Throwable e) {
                    CircleLogger.logError(e.getMessage());
                }
            } else if(this.faceObject != null) {
                if(this.faceObject != null) {
                    try {
                        // When width and height differ by 1500 pixels or more, only center crop is
                        // set and the layout params are left as they were.
                        if(Math.abs(this.picWidth - this.picHeight) >= 1500) {
                            this.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            this.setScaleType(ImageView.ScaleType.FIT_XY);
                            int imgWidth = this.picWidth;
                            int imgHeight = this.picHeight;
                            int targetWidth = this.viewWidth;
                            int targetHeight = this.viewHeight;
                            if(imgHeight > 0 && imgWidth > 0) {
                                float leftMargin;
                                float topMargin = 0.0F;
                                int layoutHeight;
                                // shift the scaled image so that the detected face stays visible
                                if(imgWidth * targetHeight > targetWidth * imgHeight) {
                                    // Wide case: the picture is scaled to the view height and
                                    // moved left to bring the face center toward the view center.
                                    // It moves at most by maxOffset, half the overflow, and never
                                    // to the right. Example: a 1200x800 picture in 300x300 gives
                                    // scale 0.375, maxOffset -75 and width 450. A face at x 800
                                    // with width 200 maps to 337 - 150 = 187, so leftMargin is
                                    // -min(75, 187) = -75.
                                    float scale = (float)targetHeight / imgHeight;
                                    float maxOffset = (targetWidth - imgWidth * scale) * 0.5F;
                                    int scaledWidth = (int)(imgWidth * scale);
                                    int halfWidth = targetWidth / 2;
                                    int faceOffset = (int)(scale * (this.faceObject.facePointX + this.faceObject.faceWidth / 2)) - halfWidth;
                                    // A face left of center keeps the picture left-aligned.
                                    if(faceOffset > 0) {
                                        leftMargin = -Math.min(Math.abs(maxOffset), faceOffset);
                                    } else {
                                        leftMargin = 0.0F;
                                    }
                                    targetWidth = scaledWidth;
                                    layoutHeight = targetHeight;
                                } else {
                                    // Tall case, done the same way vertically: width fits the
                                    // view, height becomes imgHeight * scale, and topMargin pulls
                                    // the face up by at most half the overflow.
                                    float scale = (float)targetWidth / imgWidth;
                                    float maxOffset = (targetHeight - imgHeight * scale) * 0.5F;
                                    layoutHeight = (int)(imgHeight * scale);
                                    int halfHeight = targetHeight / 2;
                                    int faceOffset = (int)((this.faceObject.facePointY + this.faceObject.faceHeight / 2) * scale) - halfHeight;
                                    if(faceOffset > 0) {
                                        topMargin = -Math.min(Math.abs(maxOffset), faceOffset);
                                    }
                                    leftMargin = 0.0F;
                                }

                                if(this.roundedImageView != null) {
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.roundedImageView.getLayoutParams();
                                    layoutParams.width = targetWidth;
                                    layoutParams.height = layoutHeight;
                                    layoutParams.topMargin = (int)topMargin;
                                    layoutParams.leftMargin = (int)leftMargin;
                                    this.roundedImageView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CircleLogger.logError(e.getMessage());
                    }
                }
            } else {
                try {
                    // Default mode: the inner view fills the frame (-1 is MATCH_PARENT) with no
                    // margins, and center crop does the cropping.
                    this.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    int targetWidth = this.viewWidth;
                    int targetHeight = this.viewHeight;
                    if(targetWidth > 0 && targetHeight > 0 && this.roundedImageView != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.roundedImageView.getLayoutParams();
                        layoutParams.width = -1;
                        layoutParams.height = -1;
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        this.roundedImageView.setLayoutParams(layoutParams);
                    }
                } catch (Throwable e) {
                    CircleLogger.logError(e.getMessage());
                }
            }
        }

    }

    /**
     * Applies to the inner image view, not to this frame.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if(this.roundedImageView != null) {
            this.roundedImageView.setScaleType(scaleType);
        }
    }

    /**
     * An empty url returns early and leaves the current drawable in place. Otherwise the image is
     * loaded into the inner view, with listView and maxLoadTimes handed to the loader.
     */
    public final void loadImage(String url, AbsListView listView, int maxLoadTimes, Map<String,String> bizTag) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if(this.imageMagician == null) {
            this.imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        }

        this.imageMagician.setImageDrawable(this.roundedImageView, url, listView, maxLoadTimes,true,false, bizTag);
    }
}
