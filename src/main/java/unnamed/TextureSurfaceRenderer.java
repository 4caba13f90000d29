/*
 * Implements a conference render over one of two WebRTC-backed views, a TextureView renderer or a
 * SurfaceView renderer, chosen by RenderOption.textureRender. prepareRender posts initialization
 * of the renderer with the given EGL context. bindStream on an initialized render posts a
 * re-prepare and an optional clear. releaseRender drops the stream and frees the renderer. The
 * Prepared, Rendering and Released states are reported to the listener through posted runnables.
 * Each inner renderer works out from frame size and rotation whether the video is landscape,
 * updates the bound stream's orientation and reapplies scaling, which uses a landscape or portrait
 * scale pair unless a ScaleController overrides it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.Orientation;
import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.mozi.render.TextureViewRender;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.EglRenderer;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.SurfaceViewRenderer;
import org.webrtc.mozi.VideoFrame;

public class TextureSurfaceRenderer implements IConfRender {
    private static final String TAG = TextureSurfaceRenderer.class.getSimpleName();

    private Renderer renderer;
    private IConfRender.ScaleController controller;
    private IConfRender.RenderStateListener listener;
    /**
     * Null until bindStream and again after releaseRender; the inner renderers read it to set
     * orientation and to decide frame rotation.
     */
    ConfStream stream;
    private RenderState renderState;
    private EglBase.Context eglContext;
    /**
     * One pair per orientation: the h pair applies when the video is wider than tall, the v pair
     * otherwise. Each pair holds the match and mismatch types passed to the renderer's
     * setScalingType.
     */
    private RendererCommon.ScalingType hMatchScalingType, hMisMatchScalingType, vMatchScalingType, vMisMatchScalingType;
    private boolean mirror, initialized;
    /**
     * Updated from each frame resolution change and read by applyScaling.
     */
    boolean horizontal;
    private RenderOption option;


    public TextureSurfaceRenderer(Context context, EglBase.Context glContext, @NonNull RenderOption option) {
        this.eglContext = glContext;
        this.option = option;
        this.renderer = (Renderer) (option.textureRender ? new TextureRenderer(context) : new SurfaceRenderer(context));
        // Default scaling is SCALE_ASPECT_BALANCED for the match case and SCALE_ASPECT_FIT for the
        // mismatch case, in both orientations; this call also posts a first applyScaling.
        this.setScaleType(IConfRender.ScaleType.SCALE_ASPECT_BALANCED, IConfRender.ScaleType.SCALE_ASPECT_FIT);
    }

    @Override
    public View getRenderView() {
        return this.renderer.getView();
    }

    @Override
    public void setScaleController(IConfRender.ScaleController controller) {
        this.controller = controller;
    }

    @Override
    public void setScaleType(IConfRender.ScaleType landscapeMatchScale, IConfRender.ScaleType landscapeMisMatchScale) {
        // Uses the same pair for portrait as for landscape.
        setScaleTypes(landscapeMatchScale, landscapeMisMatchScale, landscapeMatchScale, landscapeMisMatchScale);
    }

    @Override
    public void setScaleTypes(IConfRender.ScaleType matchScale, IConfRender.ScaleType misMatchScale,
                  IConfRender.ScaleType matchScale2, IConfRender.ScaleType misMatchScale2) {
        // Converted by enum name, so each IConfRender.ScaleType must have a same-named
        // RendererCommon.ScalingType, or valueOf throws IllegalArgumentException.
        hMatchScalingType = RendererCommon.ScalingType.valueOf(matchScale.name());
        hMisMatchScalingType = RendererCommon.ScalingType.valueOf(misMatchScale.name());
        vMatchScalingType = RendererCommon.ScalingType.valueOf(matchScale2.name());
        vMisMatchScalingType = RendererCommon.ScalingType.valueOf(misMatchScale2.name());
        applyScaling();
    }

    private void applyScaling() {
        // Posted, so the choice uses controller and horizontal as they stand when it runs. A
        // controller takes precedence over both stored pairs and receives the current stream when
        // choosing its match type.
        HandlerProvider.post(new Runnable() {
            @Override
            public void run() {
                if (controller != null){
                    renderer.setScalingType(RendererCommon.ScalingType.valueOf(controller.getMatchScaleType(stream).name()),
                            RendererCommon.ScalingType.valueOf(controller.getMisMatchScaleType().name()));
                } else if (horizontal) {
                    renderer.setScalingType(hMatchScalingType, hMisMatchScalingType);
                } else {
                    renderer.setScalingType(vMatchScalingType, vMisMatchScalingType);
                }
            }
        });
    }

    @Override
    public void setMirrorEnabled(boolean mirror) {
        renderer.setMirror(mirror);
        this.mirror = mirror;
    }

    @Override
    public void bindStream(ConfStream stream) {
        // Rebinding the same stream does nothing. A different stream on an initialized render
        // posts prepare, a clear when clearOnFirstFrame is set, and Prepared. Before init the
        // stream is only stored, and initRenderer reports Prepared later.
        if (this.stream != stream) {
            if (initialized) {
                HandlerProvider.post(new Runnable() {
                    @Override
                    public void run() {
                        renderer.prepare();
                        if (option.clearOnFirstFrame){
                            renderer.clearImage();
                        }
                        setRenderState(RenderState.Prepared);
                    }
                });
            }
            this.stream = stream;
        }
    }

    /**
     * Posts only while not initialized; initRenderer rechecks the flag under the same lock, so two
     * quick calls still initialize once.
     */
    @Override
    public synchronized void prepareRender() {
        if (!initialized) {
            HandlerProvider.post(new Runnable() {
                @Override
                public void run() {
                    initRenderer();
                }
            });
        }
    }

    /**
     * Skips repeated states. The field changes at once, but the listener hears each change through
     * a posted runnable that carries the state captured at that moment.
     */
    private void setRenderState(RenderState state) {
        if (this.renderState != state) {
            this.renderState = state;
            final RenderState renderState = state;
            HandlerProvider.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRenderStateChanged(renderState);
                    }
                }
            });
        }
    }

    @Override
    public ConfStream getStream() {
        return stream;
    }

    @Override
    public RenderState getRenderState() {
        return renderState;
    }

    @Override
    public boolean isSurfaceRender() {
        return !option.textureRender;
    }

    /**
     * Initializes with no renderer events listener, then sets initialized and reports Prepared in
     * one locked step.
     */
    private void initRenderer() {
        synchronized (TextureSurfaceRenderer.this) {
            if (!initialized) {
                renderer.init(eglContext, null);
                initialized = true;
                setRenderState(RenderState.Prepared);
            }
        }
    }

    /**
     * Stopping equals releasing, so a stopped render needs prepareRender again before it can
     * initialize and show frames.
     */
    @Override
    public void stopRender() {
        releaseRender();
    }

    @Override
    public synchronized void releaseRender() {
        // The stream is cleared even when the renderer was never initialized.
        stream = null;
        if (initialized) {
            renderer.release();
            initialized = false;
            setRenderState(RenderState.Released);
        }
    }

    @Override
    public void setRenderStateListener(IConfRender.RenderStateListener listener) {
        this.listener = listener;
    }

    /**
     * Common operations over the two view-based renderers, so the outer class drives either one
     * the same way.
     */
    public interface Renderer {

        @NonNull
        View getView();

        void init(EglBase.Context eglContext, RendererCommon.RendererEvents rendererEvents);

        void release();

        void setMirror(boolean mirror);

        void setScalingType(RendererCommon.ScalingType matchScalingType, RendererCommon.ScalingType misMatchScalingType);

        void prepare();

        void clearImage();
    }

    /**
     * Inner class, so it can read the outer option, stream and horizontal fields and call
     * applyScaling and setRenderState.
     */
    public final class TextureRenderer extends TextureViewRender implements Renderer {
        /**
         * The last measured view size. It is read in the interceptor and written in onMeasure and
         * on aspect changes, so every access synchronizes on it.
         */
        private Point frameSize = new Point();

        public TextureRenderer(Context context) {
            super(context);
            // The interceptor returns true only when clearOnResize is set and the stored size
            // differs from the EglRenderer's f and g values; null frames or EGL yield false.
            getEglRenderer().setRenderInterceptor(new EglRenderer.RenderInterceptor() {
                @Override
                public boolean intercept(VideoFrame frame, EglBase eglBase) {
                    boolean clear = false;
                    if (frame != null && eglBase != null && option.clearOnResize) {
                        synchronized (frameSize) {
                            if (frameSize.x != getEglRenderer().f || frameSize.y != getEglRenderer().g) {
                                clear = true;
                            }
                        }

                    }
                    return clear;
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            synchronized (frameSize) {
                // Recorded after super.onMeasure, so the measured width and height are current.
                frameSize.set(getMeasuredWidth(), getMeasuredHeight());
            }
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            int driverWidth, driverHeight;
            // Swaps width and height for 90 and 270 rotations. For example, 640x480 at rotation 90
            // becomes 480x640, which counts as vertical.
            driverWidth = rotation == 0 || rotation == 180 ? videoWidth : videoHeight;
            driverHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;
            final int rotatedWidth = driverWidth;
            final int rotatedHeight = driverHeight;
            HandlerProvider.post(new Runnable() {
                @Override
                public void run() {
                    // Equal sides count as vertical.
                    horizontal = rotatedWidth > rotatedHeight;
                    if (stream != null) {
                        stream.setOrientation(horizontal ? Orientation.Horizontal : Orientation.Vertical);
                    }
                }
            });

            // clear the old image when the aspect ratio changes
            if (option.clearOnResize && (frameHeight * rotatedWidth != frameWidth * rotatedHeight)) {
                // Reached when the cross-multiplied sizes differ. With frameWidth 640 and
                // frameHeight 480, a new 1280x720 gives 480*1280=614400 against 640*720=460800 and
                // clears, while 1280x960 gives equal products and keeps the image.
                synchronized (frameSize) {
                    frameSize.set(0, 0);
                    clearImage();
                }
            }

            // applyScaling posts after the orientation runnable, so when both go through the same
            // queue it reads the new horizontal value.
            applyScaling();
            super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }

        @Override
        public void onFirstFrameRendered() {
            super.onFirstFrameRendered();
            // Reports Rendering once the first frame is drawn; setRenderState ignores repeats.
            setRenderState(RenderState.Rendering);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void release() {
            super.release();
        }

        @Override
        public void onFrame(VideoFrame frame) {
            // without a bound stream and at display rotation 0 the frame is rendered unrotated
            if (stream == null && DisplayRotationUtil.getDisplayRotation(getContext()) == 0) {
                // Rebuilds the frame on the same buffer and timestamp with rotation 0.
                super.onFrame(new VideoFrame(frame.getBuffer(), 0, frame.getTimestampNs()));
            } else {
                super.onFrame(frame);
            }
        }
    }

    /**
     * Inner class for the SurfaceView path; it keeps a retained frame so it can redraw after a
     * resolution change relayouts the view.
     */
    public final class SurfaceRenderer extends SurfaceViewRenderer implements Renderer {
        /**
         * pendingFrame is a retained frame waiting to be redrawn after layout; lastFrame is the
         * most recent frame given to onFrame and is not retained.
         */
        private VideoFrame pendingFrame, lastFrame;
        /**
         * framePending marks that a pending frame survived a measure; redrawPending makes the
         * interceptor return false instead of true.
         */
        private boolean framePending,redrawPending;

        public SurfaceRenderer(Context context) {
            super(context);
            getEglRenderer().setRenderInterceptor(new EglRenderer.RenderInterceptor() {
                @Override
                public boolean intercept(VideoFrame frame, EglBase eglBase) {
                    boolean draw = false;
                    if (frame != null && eglBase != null) {
                        if (!redrawPending) {
                            draw = true;
                        } else if (eglBase.surfaceWidth() != getWidth() || eglBase.surfaceHeight() != getHeight()) {
                            eglBase.swapBuffers();
                        }
                    }
                    return draw;
                }
            });
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // A layout after a measure that saw a pending frame sets redrawPending and sends the
            // retained frame back through onFrame.
            if (framePending) {
                redrawPending = true;
                renderPendingFrame();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Only flags the pending frame; the redraw itself waits for onLayout.
            if (pendingFrame != null) {
                framePending = true;
            }
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {

            int driverWidth, driverHeight;

            driverWidth = rotation == 0 || rotation == 180 ? videoWidth : videoHeight;
            driverHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;
            final int rotatedWidth = driverWidth;
            final int rotatedHeight = driverHeight;
            HandlerProvider.post(new Runnable() {
                @Override
                public void run() {
                    horizontal = rotatedWidth > rotatedHeight;
                    if (stream != null) {
                        stream.setOrientation(horizontal ? Orientation.Horizontal : Orientation.Vertical);
                    }
                }
            });

            // With clearOnResize, the last frame is retained as pending and both flags reset, so
            // the next measure and layout redraw it. Without it, both flags are set, and the next
            // layout redraws whatever frame is pending.
            if (option.clearOnResize) {
                setPendingFrame(lastFrame);
                redrawPending = false;
                framePending = false;
            } else {
                redrawPending = true;
                framePending = true;
            }

            applyScaling();
            super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }

        @Override
        public void onFirstFrameRendered() {
            super.onFirstFrameRendered();
            setRenderState(RenderState.Rendering);
        }

        /**
         * Called from bindStream for each new stream; reuses the EGL context given to the outer
         * constructor.
         */
        @Override
        public void prepare() {
            try {
                init(eglContext, null);
            } catch (Throwable e) {
                // initialization failures are ignored
            }
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onFrame(VideoFrame frame) {
            // Kept so that a resolution change can retain it as the pending frame.
            lastFrame = frame;
            super.onFrame(frame);
        }

        @Override
        public void release() {
            super.release();
            // Releases any still-pending frame after the view, balancing its earlier retain.
            releasePendingFrame();
        }

        /**
         * Swaps the pending frame: the old one is released and the new one retained, so each
         * retain has one release; passing null just clears it.
         */
        private synchronized void setPendingFrame(VideoFrame frame) {
            if(pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
            pendingFrame = frame;
            if (pendingFrame != null) {
                pendingFrame.retain();
            }
        }

        private synchronized void releasePendingFrame(){
            if(pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }

        /**
         * Draws the frame, then drops this class's reference with a release; it shares the lock
         * with setPendingFrame and releasePendingFrame.
         */
        private synchronized void renderPendingFrame() {
            if(pendingFrame != null) {
                onFrame(pendingFrame);
                pendingFrame.release();
                pendingFrame = null;
            }
        }
    }

    /**
     * textureRender picks TextureRenderer over SurfaceRenderer; clearOnResize enables clearing or
     * redrawing on resolution changes; clearOnFirstFrame clears the image on rebind. All three
     * default to false.
     */
    public static final class RenderOption {
        public boolean textureRender, clearOnResize, clearOnFirstFrame;
    }


}
