/*
 * Contract for loading chat contexts of the given types for one conversation, delivered
 * asynchronously as a map through the callback.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;

import java.util.List;
import java.util.Map;

/**
 * 聊天上下文数据提取者
 *
 */
public interface ChatContextFetcher {

    void fetchChatContexts(String conversationId, List<ChatContextTypeModel> types,
                           AsyncCallback<Map<String, ChatContextObject>> callback);
}
