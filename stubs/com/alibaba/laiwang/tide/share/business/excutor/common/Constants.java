// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.tide.share.business.excutor.common.Constants (outside code).
package com.alibaba.laiwang.tide.share.business.excutor.common;

public class Constants {
}
