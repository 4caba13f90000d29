// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.xpn.XpnUtils (outside code).
package com.alibaba.laiwang.xpn;

public class XpnUtils {
}
