// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.sync.upstream.UpstreamManager (outside code).
package com.alibaba.wukong.sync.upstream;

public class UpstreamManager {
}
