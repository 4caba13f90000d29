package com.alibaba.android.dingtalk.guard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * The animation of devices joining the LAN mesh: its children pulse in turn while the mesh is
 * forming. stopMeshAnim(true) ends it for good (success), stopMeshAnim(false) only pauses it
 * (failure), and startMeshAnim resumes it.
 */
public class MeshAnimLayout extends FrameLayout {
    private boolean running;
    private boolean finished;

    public MeshAnimLayout(Context context) {
        super(context);
    }

    public MeshAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeshAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts or resumes the pulse; with restart, also after a finished (successful) mesh. */
    public void startMeshAnim(boolean restart) {
        if (finished && !restart) {
            return;
        }
        finished = false;
        if (running) {
            return;
        }
        running = true;
        setVisibility(View.VISIBLE);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            AlphaAnimation pulse = new AlphaAnimation(0.3f, 1f);
            pulse.setDuration(800L);
            pulse.setStartOffset(200L * i);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            getChildAt(i).startAnimation(pulse);
        }
    }

    /** Stops the pulse; finish (success) also hides the animation. */
    public void stopMeshAnim(boolean finish) {
        running = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        if (finish) {
            finished = true;
            setVisibility(View.GONE);
        }
    }
}
