package com.alibaba.dingtalk.cspace.model;

/** A space's picture album: the sizes its thumbnails come in. */
public class SpaceAlbumModel {
    /** Thumbnail sizes, with their longest side in pixels. */
    public enum AlbumSize {
        SMALL(256);

        public final int pixels;

        AlbumSize(int pixels) {
            this.pixels = pixels;
        }
    }
}
