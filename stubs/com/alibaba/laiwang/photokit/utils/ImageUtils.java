// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.utils.ImageUtils (outside code).
package com.alibaba.laiwang.photokit.utils;

public class ImageUtils {
}
