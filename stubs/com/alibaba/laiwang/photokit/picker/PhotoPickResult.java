// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.picker.PhotoPickResult (outside code).
package com.alibaba.laiwang.photokit.picker;

public class PhotoPickResult {
}
