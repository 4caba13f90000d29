// Stand-in for the IM SDK's IMStatus: the state of the IM connection.
package com.alibaba.wukong.im;

public enum IMStatus { OFFLINE, CONNECTING, ONLINE, KICKOUT }
