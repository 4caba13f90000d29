// Stand-in for the bank SDK's RpcService: the service that hands out proxies of the server's interfaces.
package com.mybank.android.phone.common.service.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.phone.mrpc.core.Config;
import com.alipay.android.phone.mrpc.core.RpcInterceptor;

import java.lang.annotation.Annotation;

public abstract class RpcService {

    protected RpcService(Context context) {
    }

    public abstract <T> T getRpcProxy(Class<T> service);

    public abstract void addRpcInterceptor(Class<? extends Annotation> annotationType, RpcInterceptor interceptor);

    public abstract Config getConfig();

    protected abstract void onCreate(Bundle extras);

    protected abstract void onDestroy(Bundle extras);
}
