package com.alibaba.android.dingtalk.feedscore.idl.objects;

/** A face found in a cover picture: its top-left point and size in the picture's pixels. */
public class FaceObject {
    public String encodeFace;
    public int faceHeight;
    public int facePointX;
    public int facePointY;
    public int faceWidth;
}
