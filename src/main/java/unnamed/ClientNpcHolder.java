/*
 * Lazily creates one process-wide ClientNpc, a dynamic proxy that routes every method call to its
 * NpcInvocationHandler.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.npc.ClientNpc;

import java.lang.reflect.Proxy;

public class ClientNpcHolder {
    private static volatile ClientNpcHolder instance;
    private NpcInvocationHandler handler;
    public ClientNpc clientNpc;

    private ClientNpcHolder() {
        handler = new NpcInvocationHandler();
        clientNpc = (ClientNpc) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ClientNpc.class},
                handler);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * holder, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static final ClientNpcHolder getInstance() {
        if (instance == null) {
            synchronized (ClientNpcHolder.class) {
                if (instance == null) {
                    instance = new ClientNpcHolder();
                }
            }
        }
        return instance;
    }
}
