package com.taobao.tixel.dom.v1;

/** A track of a text. */
public interface TextTrack extends Track {
}
