// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.imageformat.ImageFormat (outside code).
package com.alibaba.laiwang.photokit.imageformat;

public class ImageFormat {
}
