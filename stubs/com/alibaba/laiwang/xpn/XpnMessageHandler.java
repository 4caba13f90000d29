// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.xpn.XpnMessageHandler (outside code).
package com.alibaba.laiwang.xpn;

public interface XpnMessageHandler {
}
