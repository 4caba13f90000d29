// Stand-in for the app framework Doraemon's event bus (the "EVENTBUTLER" artifact).
package com.alibaba.doraemon.eventbus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Ties callbacks and local receivers to an activity: a callback made by {@link #newCallback} is
 * delivered on the main thread while its activity lives and dropped once it finishes; a receiver
 * registered by {@link #registerLocalReceiver} is unregistered when its activity is destroyed.
 */
public class EventButler {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * A proxy of {@code type} whose calls reach {@code callback} on the main thread, only while
     * {@code owner} is alive. Methods that return a value are called directly on the caller's thread.
     */
    @SuppressWarnings("unchecked")
    public <T> T newCallback(final T callback, Class<T> type, final Activity owner) {
        if (callback == null || type == null || !type.isInterface()) {
            return callback;
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(callback, args);
                }
                if (method.getReturnType() != void.class) {
                    return method.invoke(callback, args);
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                            return;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(callback, args);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new RuntimeException(cause);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mMainHandler.post(call);
                }
                return null;
            }
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** Registers {@code receiver} for local broadcasts until {@code owner} is destroyed. */
    public void registerLocalReceiver(final BroadcastReceiver receiver, final Activity owner, IntentFilter filter) {
        if (receiver == null || filter == null) {
            return;
        }
        Context context = owner != null ? owner.getApplicationContext() : Doraemon.getContext();
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(receiver, filter);
        if (owner != null) {
            final LifecycleMonitor monitor = LifecycleMonitor.get();
            monitor.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == owner) {
                        manager.unregisterReceiver(receiver);
                        monitor.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    /** Unregisters a receiver registered by {@link #registerLocalReceiver}. */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(Doraemon.getContext()).unregisterReceiver(receiver);
        }
    }
}
