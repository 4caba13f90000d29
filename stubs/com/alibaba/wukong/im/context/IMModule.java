// Stand-in for the IM SDK's IMModule: the SDK's internal caches and services.
package com.alibaba.wukong.im.context;

public final class IMModule {
    private static final IMModule INSTANCE = new IMModule();

    private final MessageCache mMessageCache = new MessageCache();
    private final ConversationCache mConversationCache = new ConversationCache();

    private IMModule() {
    }

    public MessageCache getMessageCache() {
        return mMessageCache;
    }

    public ConversationCache getConversationCache() {
        return mConversationCache;
    }

    public static IMModule getInstance() {
        return INSTANCE;
    }

    /** The SDK's internal service of the class (one instance each, as IMEngine hands them out). */
    public <T> T getService(Class<T> cls) {
        return com.alibaba.wukong.im.IMEngine.getIMService(cls);
    }
}
