// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.auth.DefaultSyncInfoManager (outside code).
package com.alibaba.wukong.auth;

public class DefaultSyncInfoManager {
}
