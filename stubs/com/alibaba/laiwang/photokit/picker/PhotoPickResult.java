// Stand-in for the photo kit's PhotoPickResult: one picked picture or video (type 1) and its extra data.
package com.alibaba.laiwang.photokit.picker;

public class PhotoPickResult implements java.io.Serializable {
    public String url;
    public String originUrl;
    public int type;
    public boolean isCompressed;
    public Object extension;
}
