// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.idl.im.models.ConversationChangeModel (outside code).
package com.alibaba.wukong.idl.im.models;

public class ConversationChangeModel {
}
