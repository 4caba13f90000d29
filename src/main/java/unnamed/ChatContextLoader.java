/*
 * Loads chat contexts of the given types from ChatContextIService and turns each returned model
 * into a ChatContextObject keyed by its type. The conversion runs inside a CallbackAdapter wrapped
 * around the caller's callback, so the caller only ever sees the converted map.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chatcontext.idl.ChatContextIService;
import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;
import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上下文数据加载器，通过服务请求的方式进行加载
 *
 */
public final class ChatContextLoader implements ChatContextFetcher {
    @Override
    public void fetchChatContexts(final String conversationId, List<ChatContextTypeModel> types, AsyncCallback<Map<String, ChatContextObject>> callback) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ChatContextIService chatContextIService = ServiceLocator.get(ChatContextIService.class);
        // The adapter receives the service's model map, converts it in convert, and forwards the
        // converted map to callback.
        CallbackAdapter<Map<String, ChatContextModel>, Map<String, ChatContextObject>> adapter =
                new CallbackAdapter<Map<String, ChatContextModel>, Map<String, ChatContextObject>>(callback) {

                    @Override
                    public Map<String, ChatContextObject> convert(Map<String, ChatContextModel> map) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        HashMap<String, ChatContextObject> chatContextMap = null;
                        // A null or empty service map yields null rather than an empty map, so
                        // callback receives null in that case.
                        if (map != null && map.size() > 0) {
                            chatContextMap = new HashMap<>(map.size());
                            for (String type : map.keySet()) {
                                ChatContextModel chatContext = map.get(type);
                                // Each entry keeps its key as the type and gets the conversationId
                                // captured from the outer call.
                                chatContextMap.put(type, ChatContextObject.fromIdl(type, conversationId, chatContext));
                            }
                        }
                        return chatContextMap;
                    }
                };
        chatContextIService.getChatContextByTypes(conversationId, types, adapter);
    }
}
