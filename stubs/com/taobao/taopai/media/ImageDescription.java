// Stand-in for the media SDK's description of the pictures a camera delivers.
package com.taobao.taopai.media;

public class ImageDescription {
    public int width;
    public int height;
    /** The EXIF orientation of the pictures. */
    public int orientation;
}
