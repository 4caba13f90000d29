// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.tide.share.business.BaseShareUnit (outside code).
package com.alibaba.laiwang.tide.share.business;

public class BaseShareUnit {
}
