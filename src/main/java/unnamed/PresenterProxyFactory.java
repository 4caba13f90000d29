/*
 * Wraps a presenter in a dynamic proxy over every interface of its class and superclasses. On the
 * main thread, a call goes straight to the presenter and gives back its result. From any other
 * thread, the call is posted to the main thread and the proxy answers at once with false, 0L, 0 or
 * null, chosen by the return type. Exceptions from a posted call are logged, not rethrown.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a screen's presenter so that each call runs on the main thread: a call from another
 * thread is posted there (and answers the type's default at once).
 */
public final class PresenterProxyFactory {
    private PresenterProxyFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final T presenter) {
        if (presenter == null) {
            return null;
        }
        Class<?>[] interfaces = allInterfaces(presenter.getClass());
        // With no interfaces, a proxy cannot stand in for the presenter, so the presenter is
        // returned unwrapped and its calls run on the caller's thread.
        if (interfaces.length == 0) {
            return presenter;
        }
        return (T) Proxy.newProxyInstance(presenter.getClass().getClassLoader(), allInterfaces(presenter.getClass()),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                            try {
                                return method.invoke(presenter, args);
                            } catch (InvocationTargetException e) {
                                // Unwrapping makes the caller see the presenter's own exception
                                // instead of the reflection wrapper.
                                throw e.getCause();
                            }
                        }
                        // The posted call's return value is discarded.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    method.invoke(presenter, args);
                                } catch (Exception e) {
                                    Logger4.log("CSpace", "PresenterProxy", String.valueOf(e));
                                }
                            }
                        });
                        // For example, attachView called from a worker thread returns false right
                        // away, even if the posted call later returns true.
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) {
                            return false;
                        } else if (type == long.class) {
                            return 0L;
                        } else if (type == int.class) {
                            return 0;
                        }
                        return null;
                    }
                });
    }

    private static Class<?>[] allInterfaces(Class<?> type) {
        // A LinkedHashSet drops an interface that a superclass repeats, since Proxy rejects
        // duplicate interfaces. It also keeps the subclass's interfaces first.
        java.util.LinkedHashSet<Class<?>> set = new java.util.LinkedHashSet<Class<?>>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            java.util.Collections.addAll(set, c.getInterfaces());
        }
        return set.toArray(new Class<?>[0]);
    }
}
