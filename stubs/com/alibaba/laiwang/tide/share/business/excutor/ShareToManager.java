// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.tide.share.business.excutor.ShareToManager (outside code).
package com.alibaba.laiwang.tide.share.business.excutor;

public class ShareToManager {
}
