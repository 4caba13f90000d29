/*
 * A face box's position and size, plus an untyped slice index.
 */
package com.alibaba.dingtalk.facebox.idl.model;

public class FaceRectModel {
    public Object height;
    public int left;
    public Object sliceIndex;
    public int top;
    public int width;
}
