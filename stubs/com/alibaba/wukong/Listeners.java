// Stand-in helper of the IM SDK: tells a listener that the app hands in, by the name of its method.
package com.alibaba.wukong;

import java.lang.reflect.Method;

public final class Listeners {
    private Listeners() {
    }

    /** Calls the listener's public one-argument method of that name, if it has one. */
    public static void call(Object listener, String method, Object arg) {
        if (listener == null) {
            return;
        }
        for (Method m : listener.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == 1) {
                try {
                    m.setAccessible(true);
                    m.invoke(listener, arg);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
