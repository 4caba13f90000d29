package com.taobao.tixel.dom.v1;

/** A track of a still picture. */
public interface ImageTrack extends Track {
}
