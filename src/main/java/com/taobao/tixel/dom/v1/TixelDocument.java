/*
 * Declares a serializable document whose root element is a TrackGroup, with a canvas size, a
 * duration, an optional view box and typed metadata.
 */
package com.taobao.tixel.dom.v1;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.Metadata;

import java.io.Serializable;

import unnamed.Document;

public interface TixelDocument extends Serializable, Document {

    TrackGroup getDocumentElement();

    int getWidth();

    int getHeight();

    void setCanvasSize(int width, int height);

    float getDuration();

    void setDuration(float duration);

    /**
     * The four view-box values go in as separate arguments but come back from getViewBox as one
     * int array, which may be null.
     */
    void setViewBox(int minX, int minY, int width, int height);

    @Nullable
    int[] getViewBox();

    Metadata<? extends TixelDocument> getMetadata();
    void setMetadata(Metadata<? extends TixelDocument> metadata);
}
