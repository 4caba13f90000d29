/*
 * Fields of a face validation request passed to validUserFaceV2: corp, device, group and user ids
 * plus the uploaded media ids.
 */
package com.alibaba.dingtalk.facebox.idl.model;

public class FaceValidModel {
    public String authMediaId;
    public Object bigAuthMediaId;
    public String corpId;
    public Object detectConfig;
    public String deviceUid;
    public String groupId;
    public Object microAppAgentId;
    public Object source;
    public Object userId;
}
