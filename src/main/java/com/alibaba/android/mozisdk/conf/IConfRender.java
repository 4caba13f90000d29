package com.alibaba.android.mozisdk.conf;

import android.view.View;

/** A view that renders one conference stream. */
public interface IConfRender {

    /** Scaling of a frame in its view; names match the renderer's scaling types. */
    enum ScaleType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    /** Chooses the scaling of a stream whose orientation matches its view. */
    interface ScaleController {
        ScaleType getMatchScaleType(ConfStream stream);

        ScaleType getMisMatchScaleType();
    }

    /** Gives the scaling of a stream, and the scaling when there is none. */
    interface ScaleTypeProvider {
        ScaleType getScaleType(ConfStream stream);

        ScaleType getDefaultScaleType();
    }

    interface RenderStateListener {
        void onRenderStateChanged(RenderState state);
    }

    View getRenderView();

    void setScaleController(ScaleController controller);

    void setScaleType(ScaleType landscapeMatchScale, ScaleType landscapeMisMatchScale);

    void setScaleTypes(ScaleType matchScale, ScaleType misMatchScale, ScaleType matchScale2, ScaleType misMatchScale2);

    void setMirrorEnabled(boolean mirror);

    void bindStream(ConfStream stream);

    void prepareRender();

    ConfStream getStream();

    RenderState getRenderState();

    boolean isSurfaceRender();

    void stopRender();

    void releaseRender();

    void setRenderStateListener(RenderStateListener listener);
}
