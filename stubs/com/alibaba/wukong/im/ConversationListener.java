// Stand-in for the IM SDK's ConversationListener: told when conversations are added, removed or reloaded.
package com.alibaba.wukong.im;

import java.util.List;

public interface ConversationListener {
    void onAdded(List<Conversation> conversations);

    void onRemoved(List<Conversation> conversations);

    void onRefreshed(List<Conversation> conversations);
}
