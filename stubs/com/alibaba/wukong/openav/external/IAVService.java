// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.openav.external.IAVService (outside code).
package com.alibaba.wukong.openav.external;

public interface IAVService {
}
