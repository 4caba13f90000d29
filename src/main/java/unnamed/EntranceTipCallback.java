/*
 * Receives chat contexts fetched remotely for EntranceTipHandler, stores them in the local
 * repository and answers the handler's callback with a tip message built from them.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

final class EntranceTipCallback implements AsyncCallback<Map<String, ChatContextObject>> {
    final Conversation conversation;
    final LocalDataRepository repository;
    final EntranceTipHandler handler;
    final RepositoryCallback callback;

    EntranceTipCallback(EntranceTipHandler handler, LocalDataRepository repository, Conversation conversation, RepositoryCallback callback) {
        this.handler = handler;
        this.repository = repository;
        this.conversation = conversation;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(Map<String, ChatContextObject> data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        EntranceTipHandler entranceTipHandler = handler;
        Collection<ChatContextObject> chatContextObjects;
        // A null or empty reply still reaches save, as an empty list, and still produces a success
        // callback.
        if (data == null || data.isEmpty()) {
            chatContextObjects = Collections.emptyList();
        } else {
            chatContextObjects = new ArrayList<>();
            for (String key : data.keySet()) {
                // Entries with a null key or a null value are dropped.
                if (key == null || data.get(key) == null) {
                    continue;
                }
                ChatContextObject contextObject = data.get(key);
                // An object without its own type takes the map key; this changes the received
                // object in place, before it is saved.
                if (contextObject.type == null) {
                    contextObject.type = key;
                }
                chatContextObjects.add(contextObject);
            }
        }
        // Saved with a null callback, so the outcome of the save is not waited on; the tip is
        // built from the in-memory list.
        repository.save(chatContextObjects, null);
        CallbackUtils.onSuccess(callback, EntranceTipHandler.createTipMessage(conversation, handler.findChatContext(conversation, chatContextObjects)));
    }

    @Override
    public final void onProgress(Map<String, ChatContextObject> data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The code is prefixed with "getChatContextByTypes(), " and the reason is passed on
        // unchanged.
        CallbackUtils.onException(callback, "getChatContextByTypes(), " + code, reason);
    }
}
