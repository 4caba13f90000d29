package com.taobao.tixel.dom.v1;

/**
 * A drawing on the timeline (a watermark or sticker made from a drawing document), known by its name.
 */
public interface DrawingTrack extends Track {

    String getName();
}
