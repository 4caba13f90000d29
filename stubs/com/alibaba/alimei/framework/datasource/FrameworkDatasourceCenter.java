// Stand-in for the mail SDK's registry of framework data sources: one instance per data source class.
package com.alibaba.alimei.framework.datasource;

import java.util.HashMap;
import java.util.Map;

public class FrameworkDatasourceCenter {

    private static final FrameworkDatasourceCenter INSTANCE = new FrameworkDatasourceCenter();

    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static FrameworkDatasourceCenter getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getDatasourceInstance(Class<T> type) {
        Object o = instances.get(type);
        if (o == null) {
            try {
                o = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            instances.put(type, o);
        }
        return type.cast(o);
    }
}
