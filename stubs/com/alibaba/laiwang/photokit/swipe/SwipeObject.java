// Stand-in for the IM SDK / wire layer class com.alibaba.laiwang.photokit.swipe.SwipeObject (outside code).
package com.alibaba.laiwang.photokit.swipe;

public class SwipeObject {
}
