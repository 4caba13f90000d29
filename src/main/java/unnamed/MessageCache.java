/*
 * Indexes a message list by messageId so that a lookup by position returns the latest version of
 * the message held there. init must run before getMessage can return anything. updateMessage
 * replaces only messages that are already indexed, and the list keeps its original objects.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCache implements MessageProvider {

  public Map<Long, Message> mAllMessageMap;

  public List<Message> mAllMessage;

  public MessageCache() {
    mAllMessageMap = new HashMap<>();
  }

  public void init(List<Message> messageList) {
    mAllMessage = messageList;

    // Clearing the map first drops messages from an earlier init; if two messages share an id, the
    // later one in the list wins.
    mAllMessageMap.clear();

    for (Message m : mAllMessage) {
      if (m == null) {
        continue;
      }

      mAllMessageMap.put(m.messageId(), m);
    }
  }

  @Override
  public Message getMessage(int pos) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    if (mAllMessage == null || mAllMessage.isEmpty()
        || pos < 0 || pos >= mAllMessage.size()) {
      return null;
    }

    Message message;

    Message item = mAllMessage.get(pos);
    message = null;
    if (item != null) {
      // The message is read from the map rather than the list, so an update shows up at the
      // original message's position.
      message = mAllMessageMap.get(item.messageId());
    }

    return message;
  }

  @Override
  public void updateMessage(Message message) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    if (message == null || mAllMessageMap.isEmpty()) {
      return;
    }
    Message origin = mAllMessageMap.get(message.messageId());
    // Messages with unknown ids are ignored, so updates never add new entries.
    if (origin == null) {
      return;
    }
    mAllMessageMap.put(message.messageId(), message);
  }
}
