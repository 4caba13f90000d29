package com.taobao.tixel.dom.v1;

/** A track of a colour filter. */
public interface FilterTrack extends Track {
}
