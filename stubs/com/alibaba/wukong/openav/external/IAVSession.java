// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.openav.external.IAVSession (outside code).
package com.alibaba.wukong.openav.external;

public interface IAVSession {
}
