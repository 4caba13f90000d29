// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.xpn.XpnMessage (outside code).
package com.alibaba.laiwang.xpn;

public class XpnMessage {
}
