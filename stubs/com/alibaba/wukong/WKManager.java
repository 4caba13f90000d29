// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.WKManager (outside code).
package com.alibaba.wukong;

public class WKManager {
}
