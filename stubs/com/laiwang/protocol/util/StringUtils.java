// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.util.StringUtils (outside code).
package com.laiwang.protocol.util;

public class StringUtils {
}
