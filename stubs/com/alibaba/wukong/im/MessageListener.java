// Stand-in for the IM SDK's MessageListener: told when messages are added, removed or changed.
package com.alibaba.wukong.im;

import java.util.List;

public interface MessageListener {
    enum DataType { NORMAL, SYNC }

    void onAdded(List<Message> messages, DataType type);

    void onRemoved(List<Message> messages);

    void onChanged(List<Message> messages);
}
