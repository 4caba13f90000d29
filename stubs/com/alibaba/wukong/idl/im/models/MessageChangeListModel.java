// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.idl.im.models.MessageChangeListModel (outside code).
package com.alibaba.wukong.idl.im.models;

public class MessageChangeListModel {
}
