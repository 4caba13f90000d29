// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.idl.im.models.BaseMessageModel (outside code).
package com.alibaba.wukong.idl.im.models;

public class BaseMessageModel {
}
