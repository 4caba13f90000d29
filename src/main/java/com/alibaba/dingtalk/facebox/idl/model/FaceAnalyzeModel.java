/*
 * Fields of one face analysis request, passed to recognizeFace; most of them are untyped Objects
 * set by the caller.
 */
package com.alibaba.dingtalk.facebox.idl.model;

public class FaceAnalyzeModel {
    public Object combineMediaId;
    public String corpId;
    public Object deviceUid;
    public Object faceAttributes;
    public Object faceRect;
    public int faceReqNum;
    public Object groupUid;
    public Object liveRect;
    public String source;
    public Object userId;
    public Object zimId;
}
