// Stand-in for the IM SDK / wire layer class com.laiwang.protocol.media.MediaIdEncodingException (outside code).
package com.laiwang.protocol.media;

public class MediaIdEncodingException extends Exception {
}
