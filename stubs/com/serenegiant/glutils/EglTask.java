// Stand-in for libcommon's EglTask: a thread's job that owns an EGL context (see the EGLBase stand-in) and runs the
// events queued to it in order until it is released; onStart runs first and onStop last.
package com.serenegiant.glutils;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class EglTask implements Runnable {
    private static final Runnable STOP = new Runnable() {
        @Override
        public void run() {
        }
    };

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    private final EGLBase egl;
    private volatile boolean released;

    public EglTask(EGLBase.IContext sharedContext, int flags) {
        egl = EGLBase.createFrom(sharedContext, (flags & 1) != 0, (flags & 2) != 0);
    }

    protected abstract void onStart();

    protected abstract void onStop();

    /** @return true to end the task */
    protected abstract boolean onError(Exception e);

    protected abstract Object processRequest(int request, int arg1, int arg2, Object obj);

    protected EGLBase getEgl() {
        return egl;
    }

    protected void makeCurrent() {
        egl.makeDefault();
    }

    public void queueEvent(Runnable event) {
        if (event != null && !released) {
            queue.offer(event);
        }
    }

    public void release() {
        if (!released) {
            released = true;
            queue.offer(STOP);
        }
    }

    public void releaseSelf() {
        release();
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void run() {
        try {
            onStart();
            while (true) {
                Runnable event = queue.take();
                if (event == STOP) {
                    break;
                }
                try {
                    event.run();
                } catch (Exception e) {
                    if (onError(e)) {
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            released = true;
            onStop();
            egl.release();
        }
    }
}
