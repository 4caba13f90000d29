/*
 * Holds, for the whole process, a cache of ChatContextObject values configured with
 * ChatContextEntity as its entity class. It also offers a static check of whether a conversation
 * has its entrance tip turned on. The single instance is created through the holder class on the
 * first getInstance call.
 */
package com.alibaba.android.dingtalkim.chatcontext;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper;
import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;
import com.alibaba.wukong.im.Conversation;

import unnamed.Cache;
import unnamed.CacheConfig;
import unnamed.CacheImpl;

public class ChatContextManager extends BaseLifecycleObserverWrapper {

    public Cache<ChatContextObject> cache;

    private ChatContextManager() {

        // The cache gets ChatContextEntity as entity class, no loader and a max size of 100; the
        // builder only carries these values into the CacheConfig.
        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.entityClass = ChatContextEntity.class;
        builder.maxSize = 100;
        CacheConfig config = new CacheConfig();
        config.entityClass = builder.entityClass;
        config.loader = null;
        config.maxSize = builder.maxSize;
        cache = new CacheImpl<ChatContextObject>(config);
    }

    static final class InstanceHolder {
        private static final ChatContextManager instance = new ChatContextManager();

        private InstanceHolder() {

        }
    }

    public static ChatContextManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    /**
     * True when the private extension entranceTipStatus equals "1", checked first, or else the
     * shared extension does; a null conversation, a missing value or any other value gives false.
     */
    public static boolean isEntranceTipEnabled(Conversation conversation) {
        if (conversation == null) {
            return false;
        }

        String status = conversation.privateExtension("entranceTipStatus");
        if (TextUtils.equals(status, "1")) {
            return true;
        }

        status = conversation.extension("entranceTipStatus");
        if (TextUtils.equals(status, "1")) {
            return true;
        }

        return false;
    }

}
