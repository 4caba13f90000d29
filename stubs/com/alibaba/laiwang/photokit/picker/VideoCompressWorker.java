// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.picker.VideoCompressWorker (outside code).
package com.alibaba.laiwang.photokit.picker;

public interface VideoCompressWorker {
}
