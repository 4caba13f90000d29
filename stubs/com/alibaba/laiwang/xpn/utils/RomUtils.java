// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.xpn.utils.RomUtils (outside code).
package com.alibaba.laiwang.xpn.utils;

public class RomUtils {
}
