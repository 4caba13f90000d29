package com.alibaba.dingtalk.facebox.model;

public class FaceFragmentSetting {
    public Object faceInfoTips;
    public Object faceInfoTipsMarginTop;
    public int faceInfoTipsTextSizeDp;
    public Object faceMessageTextHeight;
    public int faceMessageTextSizeDp;
    public boolean needFaceInfoTips;
    public Object parentWidth;
    public int previewHeight;
    public int previewWidth;
    public Object width;
}
