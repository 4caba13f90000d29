// Stand-in for the wire layer's MediaType: the kind of a stored media file.
package com.laiwang.protocol.media;

public enum MediaType {
    UNKNOWN, IMAGE_JPG, IMAGE_PNG, IMAGE_GIF, IMAGE_WEBP, AUDIO_AMR, VIDEO_MP4, VIDEO_MPG, VIDEO_AVI, FILE
}
