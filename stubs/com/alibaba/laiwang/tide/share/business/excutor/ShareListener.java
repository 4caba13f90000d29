// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.tide.share.business.excutor.ShareListener (outside code).
package com.alibaba.laiwang.tide.share.business.excutor;

public interface ShareListener {
}
