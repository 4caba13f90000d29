package com.taobao.tixel.dom.v1;

import unnamed.Element;

/**
 * A track of the document: its place on the timeline (seconds) and the shards it belongs to (a bit mask).
 */
public interface Track extends Element {

    int getShardMask();

    void setShardMask(int mask);

    float getStartTime();

    float getInPoint();

    float getOutPoint();
}
