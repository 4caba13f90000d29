/*
 * syncMessages runs the same steps over the existing-conversation map and then the
 * absent-conversation map. Each conversation id is obtained for sync. Every message in its list
 * that is not yet stored is linked to the conversation, marked read or viewed when the matching
 * map names its id, and added. All messages added from both maps are reported together in one
 * notifyAdded call at the end, tagged with the given data type.
 */
package unnamed;

import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stores synced messages in their conversations (a conversation that is not kept yet is made
 * first) and tells the message listeners, with how the messages came.
 */
public final class MessageSyncManager {
    private MessageSyncManager() {
    }

    /**
     * readMap and viewedMap name, per conversation, the stored messages that the user read or
     * viewed. False when a conversation could not be made.
     */
    public static boolean syncMessages(Map<String, List<MessageImpl>> existConvMsgMap,
                                       Map<String, List<MessageImpl>> absentConvMsgMap,
                                       Map<String, List<Long>> readMap,
                                       Map<String, List<Long>> viewedMap,
                                       MessageListener.DataType dataType) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        List<Message> added = new ArrayList<>();
        boolean ok = true;
        List<Map<String, List<MessageImpl>>> maps = new ArrayList<>();
        maps.add(existConvMsgMap);
        maps.add(absentConvMsgMap);
        for (Map<String, List<MessageImpl>> map : maps) {
            // Either map may be null and is then skipped.
            if (map == null) {
                continue;
            }
            for (Map.Entry<String, List<MessageImpl>> entry : map.entrySet()) {
                ConversationImpl conversation = service.obtainForSync(entry.getKey());
                // A conversation that cannot be obtained sets the result to false without stopping
                // the others; only its own messages are skipped.
                if (conversation == null) {
                    ok = false;
                    continue;
                }
                for (MessageImpl message : entry.getValue()) {
                    // A message whose id is already in the conversation is skipped, so syncing the
                    // same messages again adds nothing. The check scans the conversation's
                    // messages once for each incoming message.
                    if (message == null || contains(conversation, message.messageId())) {
                        continue;
                    }
                    message.mConversation = conversation;
                    if (listed(readMap, entry.getKey(), message.messageId())) {
                        message.markRead();
                    }
                    if (listed(viewedMap, entry.getKey(), message.messageId())) {
                        message.mViewStatus = MessageImpl.ViewStatus.VIEW;
                    }
                    conversation.addMessage(message);
                    added.add(message);
                }
            }
        }
        // When nothing was added, for example because every message was already stored, no
        // listener is told.
        if (!added.isEmpty()) {
            IMEngine.getIMService(MessageService.class).notifyAdded(added, dataType);
        }
        return ok;
    }

    private static boolean contains(ConversationImpl conversation, long messageId) {
        for (MessageImpl m : conversation.messages()) {
            if (m.messageId() == messageId) {
                return true;
            }
        }
        return false;
    }

    private static boolean listed(Map<String, List<Long>> map, String cid, long messageId) {
        // A null map, or a conversation id missing from it, means the message is not marked.
        List<Long> ids = map == null ? null : map.get(cid);
        return ids != null && ids.contains(messageId);
    }
}
