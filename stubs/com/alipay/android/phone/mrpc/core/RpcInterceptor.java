// Stand-in for the payment provider's RPC library RpcInterceptor: may stop a call to an interface annotated with
// the type it is registered for, before the call goes out.
package com.alipay.android.phone.mrpc.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public interface RpcInterceptor {

    /** Whether the call goes on. */
    boolean preHandle(Object proxy, Class<?> service, Method method, Object[] args, Annotation annotation);
}
