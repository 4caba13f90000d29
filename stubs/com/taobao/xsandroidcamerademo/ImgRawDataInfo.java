// Stand-in for the beauty library's pixel buffer: format, size, length and bytes.
package com.taobao.xsandroidcamerademo;

public class ImgRawDataInfo {
    public int iFormat;
    public int iWidth;
    public int iHeight;
    public long lLen;
    public byte[] data;
}
