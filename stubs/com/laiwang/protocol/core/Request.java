// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.core.Request (outside code).
package com.laiwang.protocol.core;

public class Request {
}
