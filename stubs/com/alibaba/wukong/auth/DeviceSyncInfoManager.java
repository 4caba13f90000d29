// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.auth.DeviceSyncInfoManager (outside code).
package com.alibaba.wukong.auth;

public class DeviceSyncInfoManager {
}
