// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.compress.Compressor (outside code).
package com.alibaba.laiwang.photokit.compress;

public class Compressor {
}
