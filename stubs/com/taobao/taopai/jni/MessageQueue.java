// Stand-in for the native renderer's message queue: it runs posted work in order until it is released.
package com.taobao.taopai.jni;

import java.util.ArrayDeque;

public class MessageQueue {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
    private boolean released;

    public synchronized boolean post(Runnable r) {
        if (released) {
            return false;
        }
        queue.add(r);
        return true;
    }

    /** Runs the posted work. */
    public void dispatch() {
        Runnable r;
        while ((r = next()) != null) {
            r.run();
        }
    }

    private synchronized Runnable next() {
        return released ? null : queue.poll();
    }

    public synchronized void release() {
        released = true;
        queue.clear();
    }
}
