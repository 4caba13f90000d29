// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.core.Constants (outside code).
package com.laiwang.protocol.core;

public class Constants {
}
