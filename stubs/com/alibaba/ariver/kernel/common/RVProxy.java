// Stand-in for the mini-app engine's (com.alibaba.ariver, not rebuilt) proxy registry: the implementation set for an
// interface; with none set, one whose calls do nothing and answer with empty values.
package com.alibaba.ariver.kernel.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<Class<?>, Object>();

    private RVProxy() {
    }

    public static <T> void set(Class<T> type, T implementation) {
        PROXIES.put(type, implementation);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object impl = PROXIES.get(type);
        if (impl == null && type.isInterface()) {
            impl = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    }
                    if (r == int.class || r == long.class || r == short.class || r == byte.class || r == float.class
                            || r == double.class || r == char.class) {
                        return r == char.class ? (Object) '\0' : (Object) 0;
                    }
                    return null;
                }
            });
            PROXIES.put(type, impl);
        }
        return (T) impl;
    }

    /** Where the engine's own log lines go. */
    public interface Printer {
        void print(String msg);
    }
}
