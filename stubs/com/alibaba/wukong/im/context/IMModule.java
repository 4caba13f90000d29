// Stand-in for the IM SDK's IMModule: the SDK's internal caches and services.
package com.alibaba.wukong.im.context;

public final class IMModule {
    private static final IMModule INSTANCE = new IMModule();

    private IMModule() {
    }

    public static IMModule getInstance() {
        return INSTANCE;
    }
}
