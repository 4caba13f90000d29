// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.util.IOUtils (outside code).
package com.laiwang.protocol.util;

public class IOUtils {
}
