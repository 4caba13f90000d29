// Stand-in for the IM SDK's MessageListener: told when messages are added, removed or changed.
package com.alibaba.wukong.im;

import java.util.List;

public interface MessageListener {
    /** How the messages came: sent here, or synced (after a reconnect, with a vendor push or both). */
    enum DataType { NORMAL, SYNC, SYNC_XPN, RECONNECT, RECONNECT_XPN }

    void onAdded(List<Message> messages, DataType type);

    void onRemoved(List<Message> messages);

    void onChanged(List<Message> messages);
}
