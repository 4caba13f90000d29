// Stand-in for the document model's document: its root track group, canvas size, duration, view box and
// metadata; nodes are made by their classes' no-argument constructors.
package com.taobao.tixel.dom.nle.impl;

import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

import unnamed.Node;

public class DefaultTixelDocument implements TixelDocument {
    private final DefaultTrackGroup documentElement;
    private int width;
    private int height;
    private float duration;
    private int[] viewBox;
    private Metadata<? extends TixelDocument> metadata;

    public DefaultTixelDocument(DefaultTrackGroup documentElement) {
        this.documentElement = documentElement != null ? documentElement : new DefaultTrackGroup();
    }

    @Override public TrackGroup getDocumentElement() { return documentElement; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    @Override
    public void setCanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override public float getDuration() { return duration; }
    @Override public void setDuration(float duration) { this.duration = duration; }

    @Override
    public void setViewBox(int minX, int minY, int width, int height) {
        viewBox = new int[]{minX, minY, width, height};
    }

    @Override public int[] getViewBox() { return viewBox; }
    @Override public Metadata<? extends TixelDocument> getMetadata() { return metadata; }
    @Override public void setMetadata(Metadata<? extends TixelDocument> metadata) { this.metadata = metadata; }

    @Override
    public <T extends Node> T createNode(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public <T extends Node> T adoptNode(T node) {
        return node;
    }

    @Override
    public <T> T getFactory(Class<T> type) {
        return null;
    }
}
