package com.taobao.tixel.dom.v1;

/** A track of an effect applied over the tracks below it. */
public interface EffectTrack extends Track {
}
