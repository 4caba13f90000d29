// Stand-in for the photo kit's ImageFormat: the encoding of an image file.
package com.alibaba.laiwang.photokit.imageformat;

public enum ImageFormat {
    JPEG, PNG, GIF, BMP, WEBP_SIMPLE, WEBP_LOSSLESS, WEBP_EXTENDED, WEBP_EXTENDED_WITH_ALPHA, WEBP_ANIMATED, UNKNOWN;

    public static boolean isWebp(ImageFormat format) {
        return format != null && format.name().startsWith("WEBP");
    }
}
