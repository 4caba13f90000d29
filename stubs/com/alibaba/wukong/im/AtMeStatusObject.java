// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.im.AtMeStatusObject (outside code).
package com.alibaba.wukong.im;

public class AtMeStatusObject {
}
