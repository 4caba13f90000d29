// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.android.NetworkListener (outside code).
package com.laiwang.protocol.android;

public interface NetworkListener {
}
