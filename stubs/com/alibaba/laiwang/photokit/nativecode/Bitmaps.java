// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.nativecode.Bitmaps (outside code).
package com.alibaba.laiwang.photokit.nativecode;

public class Bitmaps {
}
