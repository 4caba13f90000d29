// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.auth.MergeAck (outside code).
package com.alibaba.wukong.auth;

public class MergeAck {
}
