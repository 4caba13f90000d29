/*
 * Answer fields of a face analysis; the boxed Boolean, Long and Integer fields may hold null.
 */
package com.alibaba.dingtalk.facebox.idl.model;

public class FaceAnalyzeResult {
    public Boolean enableMotionDetect;
    public String faceAttributes;
    public Object faceScore;
    public Object liveScore;
    public Long motionExpireTime;
    public Integer resultCode;
    public Object userId;
}
