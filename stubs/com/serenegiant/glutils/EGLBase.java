// Stand-in for libcommon's EGLBase (the EGL display, context and window surfaces; there is no GPU here): a context
// and its surfaces keep only whether they are current and how many frames were swapped.
package com.serenegiant.glutils;

public abstract class EGLBase {

    public interface IContext {
    }

    public interface IEglSurface {
        void makeCurrent();

        void swap();

        void release();

        boolean isValid();
    }

    public abstract IContext getContext();

    /** A window surface on the given Surface or SurfaceTexture. */
    public abstract IEglSurface createFromSurface(Object surface);

    /** Makes the context current with no surface of its own. */
    public abstract void makeDefault();

    public abstract void release();

    public static EGLBase createFrom(IContext sharedContext, boolean withDepthBuffer, boolean isRecordable) {
        return new Context(sharedContext);
    }

    static final class Context extends EGLBase implements IContext {
        final IContext shared;
        Surface current;
        boolean released;

        Context(IContext shared) {
            this.shared = shared;
        }

        @Override
        public IContext getContext() {
            return this;
        }

        @Override
        public IEglSurface createFromSurface(Object surface) {
            if (surface == null || released) {
                throw new IllegalArgumentException("no surface");
            }
            return new Surface(this, surface);
        }

        @Override
        public void makeDefault() {
            current = null;
        }

        @Override
        public void release() {
            released = true;
            current = null;
        }
    }

    static final class Surface implements IEglSurface {
        final Context context;
        final Object window;
        long swaps;
        boolean valid = true;

        Surface(Context context, Object window) {
            this.context = context;
            this.window = window;
        }

        @Override
        public void makeCurrent() {
            if (valid) {
                context.current = this;
            }
        }

        @Override
        public void swap() {
            if (valid && context.current == this) {
                swaps++;
            }
        }

        @Override
        public void release() {
            valid = false;
            if (context.current == this) {
                context.current = null;
            }
        }

        @Override
        public boolean isValid() {
            return valid;
        }
    }
}
