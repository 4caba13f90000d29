/*
 * Produces the entrance tip message for a conversation by trying three lookups in order: the
 * repository's getAll list, a repository query by conversation id and app language, and a remote
 * fetch of the ENTRANCE_TIP context type through the ConversationHub fetcher. The first lookup
 * that finds data answers the callback via createTipMessage. A remote fetch is handed to
 * EntranceTipCallback, which saves what arrives and answers the same callback.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;
import com.alibaba.android.dingtalkim.datasource.local.DataCondition;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入口提示处理器
 *
 */
public final class EntranceTipHandler extends BaseTipHandler<Message> {

    public EntranceTipHandler() {
        super("ENTRANCE_TIP");
    }

    @Override
    public void handleTip(final Conversation conversation, final LocalDataRepository<ChatContextObject> repository, final RepositoryCallback<Message> callback) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // A null conversation or repository is reported with code "400" before any lookup.
        if (conversation == null) {
            CallbackUtils.onException(callback, "400", "handle conversation is null.");
            return;
        }

        if (repository == null) {
            CallbackUtils.onException(callback, "400", "handle repository is null.");
            return;
        }
        Collection<ChatContextObject> chatContextObjects = repository.getAll();
        ChatContextObject contextObject = findChatContext(conversation, chatContextObjects);
        // A match in getAll answers at once, with no query and no network call.
        if (contextObject != null) {
            CallbackUtils.onSuccess(callback, createTipMessage(conversation, contextObject));
        } else {
            // The query keys are cid and language, combined with AND, so a stored context in
            // another language misses and leads to a remote fetch.
            Map<String, Object> keyConditions = new HashMap<>(2);
            keyConditions.put("cid", conversation.conversationId());
            String language = AppUtils.getLanguage();
            keyConditions.put("language", language);
            repository.query(keyConditions, DataCondition.AND, new RepositoryCallback<Collection<ChatContextObject>>() {
                @Override
                public void onSuccess(Collection<ChatContextObject> data) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    // Only an empty query result goes to the remote fetch; a non-empty result is
                    // used even if findChatContext finds no match in it.
                    if (ListUtil.isEmpty(data)) {
                        List<ChatContextTypeModel> types = new ArrayList<>();
                        ChatContextTypeModel typeModel = new ChatContextTypeModel();
                        // The single requested type is the same key this handler passes to super.
                        typeModel.type = "ENTRANCE_TIP";
                        types.add(typeModel);
                        ConversationHub.getInstance().getChatContextFetcher().fetchChatContexts(conversation.conversationId(), types,
                                new EntranceTipCallback(EntranceTipHandler.this, repository, conversation, callback));
                    } else {
                        CallbackUtils.onSuccess(callback, createTipMessage(conversation, findChatContext(conversation, data)));
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    // Query errors are passed to the callback unchanged.
                    CallbackUtils.onException(callback, code, reason);
                }
            });
        }
    }
}
