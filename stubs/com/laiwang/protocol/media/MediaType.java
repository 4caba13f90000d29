// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.media.MediaType (outside code).
package com.laiwang.protocol.media;

public class MediaType {
}
