package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class FaceObject {
    public String encodeFace;
    public Object faceHeight;
    public Object facePointX;
    public Object facePointY;
    public Object faceWidth;
}
