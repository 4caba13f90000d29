// Stand-in for the push kit's XpnMessageHandler: handles the notices of the vendor's push channel.
package com.alibaba.laiwang.xpn;

public interface XpnMessageHandler {
    void onReceive(int messageType, XpnMessage message);
}
