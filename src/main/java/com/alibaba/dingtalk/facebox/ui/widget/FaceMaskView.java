package com.alibaba.dingtalk.facebox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers the camera preview with the scene colour, leaving a hole where the clip path lies (the
 * face frame), then draws the added layers on top.
 */
public class FaceMaskView extends View {

    /** Something drawn over the mask, such as the ring around the hole. */
    public interface MaskLayer {
        void draw(Canvas canvas);
    }

    public final List<MaskLayer> layers = new ArrayList<MaskLayer>();
    private Path clipPath;
    private int sceneColor;

    public FaceMaskView(Context context) {
        super(context);
    }

    public FaceMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSceneColor(int color) {
        sceneColor = color;
        invalidate();
    }

    public void setClipPath(Path path) {
        clipPath = path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (clipPath != null) {
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(sceneColor);
        canvas.restore();
        for (MaskLayer layer : layers) {
            layer.draw(canvas);
        }
    }
}
