// Stand-in for the wire layer's MediaIdEncodingException: a text that is not a media id.
package com.laiwang.protocol.media;

public class MediaIdEncodingException extends RuntimeException {
    public MediaIdEncodingException(String message) {
        super(message);
    }
}
