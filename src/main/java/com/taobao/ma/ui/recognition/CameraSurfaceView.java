/*
 * A plain SurfaceView for the card scanner's camera preview; getSurfaceHolder only returns the
 * view's own holder, for whoever draws the preview into it.
 */
package com.taobao.ma.ui.recognition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The surface the card scanner's camera previews on. */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
