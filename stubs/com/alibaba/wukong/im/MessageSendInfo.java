// Stand-in for the IM SDK's MessageSendInfo: attributes that a message is sent with.
package com.alibaba.wukong.im;

import java.util.Map;

public class MessageSendInfo {
    public Map<String, String> extension;
    public int priority;
    public Message.MessageType messageType;
    public XPNInfo xpnInfo;
    public long tag;
}
