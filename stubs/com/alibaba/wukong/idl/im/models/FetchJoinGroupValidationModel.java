// Stand-in for the IM SDK / wire layer class com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel (outside code).
package com.alibaba.wukong.idl.im.models;

public class FetchJoinGroupValidationModel {
}
