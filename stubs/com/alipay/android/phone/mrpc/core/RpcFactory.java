// Stand-in for the payment provider's RPC library RpcFactory: proxies of its service interfaces. The provider's
// server can't be had: a call that the interceptors let through fails with RpcException code 1 (network).
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alipay.mobile.common.rpc.RpcException;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RpcFactory {

    /** The code of a call that could not reach the server. */
    public static final int CODE_NO_SERVER = 1;

    private final Config config;
    private final Map<Class<? extends Annotation>, RpcInterceptor> interceptors =
            new ConcurrentHashMap<Class<? extends Annotation>, RpcInterceptor>();
    private Context context;

    public RpcFactory(Config config) {
        this.config = config;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Config getConfig() {
        return config;
    }

    public void addRpcInterceptor(Class<? extends Annotation> annotationType, RpcInterceptor interceptor) {
        if (annotationType != null && interceptor != null) {
            interceptors.put(annotationType, interceptor);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                for (Map.Entry<Class<? extends Annotation>, RpcInterceptor> e : interceptors.entrySet()) {
                    Annotation annotation = service.getAnnotation(e.getKey());
                    if (annotation != null && !e.getValue().preHandle(proxy, service, method, args, annotation)) {
                        return null;
                    }
                }
                RpcException failure = new RpcException(CODE_NO_SERVER, "the server is not available");
                failure.setOperationType(service.getSimpleName() + "." + method.getName());
                throw failure;
            }
        });
    }
}
