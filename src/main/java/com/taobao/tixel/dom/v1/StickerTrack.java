package com.taobao.tixel.dom.v1;

/** A track of a sticker. */
public interface StickerTrack extends Track {
}
