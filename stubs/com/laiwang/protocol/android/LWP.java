// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.android.LWP (outside code).
package com.laiwang.protocol.android;

public class LWP {
}
