// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.openav.internal.channel.model.PostLogModel (outside code).
package com.alibaba.wukong.openav.internal.channel.model;

public class PostLogModel {
}
