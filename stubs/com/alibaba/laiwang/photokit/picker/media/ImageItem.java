// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.picker.media.ImageItem (outside code).
package com.alibaba.laiwang.photokit.picker.media;

public class ImageItem {
}
