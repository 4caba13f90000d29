// Stand-in for the beauty library's description of a GL texture: id, format and size.
package com.taobao.xsandroidcamerademo;

public class ImgTextureIdInfo {
    public int iId;
    public int iFormat;
    public int iWidth;
    public int iHeight;
}
