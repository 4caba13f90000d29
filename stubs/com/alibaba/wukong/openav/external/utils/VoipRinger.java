// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.openav.external.utils.VoipRinger (outside code).
package com.alibaba.wukong.openav.external.utils;

public class VoipRinger {
}
