package com.alibaba.dingtalk.facebox.model;

public class FaceFragmentSetting {
    public String faceInfoTips;
    public int faceInfoTipsMarginTop;
    public int faceInfoTipsTextSizeDp;
    public int faceMessageTextHeight;
    public int faceMessageTextSizeDp;
    public boolean needFaceInfoTips;
    public int parentWidth;
    public int previewHeight;
    public int previewWidth;
    public int width;
}
