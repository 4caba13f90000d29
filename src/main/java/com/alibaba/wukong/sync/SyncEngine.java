package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.sync.upstream.UpstreamManager;

import java.util.concurrent.Executor;

import unnamed.ServiceLocator;
import unnamed.SyncThreadPoolHolder;

public class SyncEngine {

    public static void start(String key) {
        new StringBuilder("start ").append(key);

        SyncThreadPoolHolder.Holder.INSTANCE.init();
        SyncThreadPoolHolder.Holder.INSTANCE.setKey(key);
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("SyncEngine launch error, invalid key.");
        }

        UpstreamManager.getInstance().start();
    }

    public static void stop() {
        SyncThreadPoolHolder.Holder.INSTANCE.setKey(null);

        UpstreamManager.getInstance().stop();
    }

    /**
     * Get the instance of the service interface
     *
     * @param clazz the interface class
     * @return instance of the interface
     */
    public static <T> T get(Class<T> clazz) {
        return ServiceLocator.get(clazz);
    }
    
    /**
     * Listen to the server push sync messages of the given service method.
     */
    public static void addSyncListener(Class<?> serviceClazz, String methodName, SyncListener<?> listener) {
        // Stays null when the class or method name is missing, and the listener is still added
        // under that null url.
        String url = null;

        if (serviceClazz != null && !TextUtils.isEmpty(methodName)) {
            String serviceName = serviceClazz.getSimpleName();
            if (!TextUtils.isEmpty(serviceName)) {
                // Cuts from the last "Service" onward. For example, "MessageService" with "send"
                // gives "/r/Message/send", and "FooServiceImpl" also gives "Foo".
                int idx = serviceName.lastIndexOf("Service");
                if (idx != -1) {
                    serviceName = serviceName.substring(0, idx);
                }

                url = "/r/" + serviceName + "/" + methodName;
            }
        }
        
        UpstreamManager.getInstance().addListener(url, listener);
    }
    
    /**
     * Set user defined thread pool instead of the default one.
     */
    public static void setThreadPool(Executor exe) {
        SyncThreadPoolHolder holder = SyncThreadPoolHolder.Holder.INSTANCE;
        synchronized (holder) {
            // A null executor is ignored and the current pool is kept.
            if (exe != null) {
                holder.executor = exe;
            }
        }
    }
}
