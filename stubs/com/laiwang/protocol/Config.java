// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.Config (outside code).
package com.laiwang.protocol;

public class Config {
}
