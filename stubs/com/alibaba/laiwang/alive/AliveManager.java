// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.alive.AliveManager (outside code).
package com.alibaba.laiwang.alive;

public class AliveManager {
}
