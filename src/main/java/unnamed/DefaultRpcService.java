/*
 * Implements RpcService by forwarding proxy creation, interceptor registration and config lookup
 * to one RpcFactory. That factory is built in the constructor from the given Config and context.
 * The lifecycle hooks do nothing, so the factory lives as long as this object.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.phone.mrpc.core.Config;
import com.alipay.android.phone.mrpc.core.RpcFactory;
import com.alipay.android.phone.mrpc.core.RpcInterceptor;
import com.mybank.android.phone.common.service.api.RpcService;

import java.lang.annotation.Annotation;

/**
 * 将 RpcService 的功能委托给 RpcFactory
 *
 */
public final class DefaultRpcService extends RpcService {
    /**
     * RpcFactory
     */
    private RpcFactory factory;

    /**
     * 构造函数.
     *
     * @param context
     * @param config
     */
    public DefaultRpcService(Context context, Config config) {
        super(context);
        factory = new RpcFactory(config);
        // One factory is made per service, so every proxy and interceptor obtained through this
        // object shares its config and context.
        factory.setContext(context);
    }

    @Override
    public final <T> T getRpcProxy(Class<T> clazz) {
        return factory.getRpcProxy(clazz);
    }

    @Override
    public final void addRpcInterceptor(Class<? extends Annotation> targetAnnoType,
                                        RpcInterceptor rpcInterceptor) {
        factory.addRpcInterceptor(targetAnnoType, rpcInterceptor);
    }

    @Override
    public final Config getConfig() {
        return factory.getConfig();
    }

    /**
     * This hook and onDestroy are empty: creation needs nothing beyond the constructor, and
     * destruction leaves the factory untouched.
     */
    @Override
    protected final void onCreate(Bundle extras) {
    }

    @Override
    protected final void onDestroy(Bundle extras) {
    }
}
