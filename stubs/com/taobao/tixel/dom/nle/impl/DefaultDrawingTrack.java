// Stand-in for the document model's drawing track (its renderer is not rebuilt): it keeps its name, the drawing
// template it was made from, its frame and canvas sizes, its dynamic texts, its properties and its child nodes.
package com.taobao.tixel.dom.nle.impl;

import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.value.UnitFloat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.Node;
import unnamed.NodeList;

public class DefaultDrawingTrack implements DrawingTrack {
    private final String name;
    public final String templatePath;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int canvasWidth;
    public final int canvasHeight;
    public final Map<String, Object> values;
    private final Map<Integer, Object> properties = new HashMap<Integer, Object>();
    private final List<Node> children = new ArrayList<Node>();
    private Node parent;
    private int shardMask;
    private float startTime;
    private float inPoint;
    private float outPoint;

    public DefaultDrawingTrack(String name, String templatePath, int left, int top, int width, int height,
                               int canvasWidth, int canvasHeight, Map<String, Object> values) {
        this.name = name;
        this.templatePath = templatePath;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.values = values == null ? new HashMap<String, Object>() : new HashMap<String, Object>(values);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getShardMask() {
        return shardMask;
    }

    @Override
    public void setShardMask(int mask) {
        shardMask = mask;
    }

    @Override
    public float getStartTime() {
        return startTime;
    }

    @Override
    public float getInPoint() {
        return inPoint;
    }

    @Override
    public float getOutPoint() {
        return outPoint;
    }

    @Override
    public boolean setFloatProperty(int key, float value) {
        properties.put(key, value);
        return true;
    }

    @Override
    public boolean setObjectProperty(int key, Object value) {
        properties.put(key, value);
        return true;
    }

    @Override
    public boolean getProperty(int key, UnitFloat value) {
        Object v = properties.get(key);
        if (!(v instanceof Float)) {
            return false;
        }
        value.set((Float) v, UnitFloat.UNIT_NONE);
        return true;
    }

    @Override
    public NodeList<? extends Node> getChildNodes() {
        final List<Node> list = Collections.unmodifiableList(new ArrayList<Node>(children));
        return new NodeList<Node>() {
            @Override
            public Node item(int i) {
                return list.get(i);
            }

            @Override
            public int getLength() {
                return list.size();
            }

            @Override
            public Iterator<Node> iterator() {
                return list.iterator();
            }
        };
    }

    @Override
    public Node getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    @Override
    public Node getLastChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    @Override
    public Node getNextSibling() {
        if (!(parent instanceof DefaultDrawingTrack)) {
            return null;
        }
        List<Node> siblings = ((DefaultDrawingTrack) parent).children;
        int i = siblings.indexOf(this);
        return i >= 0 && i + 1 < siblings.size() ? siblings.get(i + 1) : null;
    }

    @Override
    public Node getParentNode() {
        return parent;
    }

    @Override
    public void appendChild(Node child) {
        adopt(child);
        children.add(child);
    }

    @Override
    public void removeChild(Node child) {
        if (children.remove(child) && child instanceof DefaultDrawingTrack) {
            ((DefaultDrawingTrack) child).parent = null;
        }
    }

    @Override
    public Node insertBefore(Node insertion, Node child) {
        int i = child == null ? -1 : children.indexOf(child);
        adopt(insertion);
        children.add(i < 0 ? children.size() : i, insertion);
        return insertion;
    }

    @Override
    public Node replaceChild(Node replacement, Node child) {
        int i = children.indexOf(child);
        if (i < 0) {
            return null;
        }
        removeChild(child);
        adopt(replacement);
        children.add(i, replacement);
        return child;
    }

    private void adopt(Node child) {
        if (child instanceof DefaultDrawingTrack) {
            DefaultDrawingTrack c = (DefaultDrawingTrack) child;
            if (c.parent != null) {
                c.parent.removeChild(c);
            }
            c.parent = this;
        }
    }

    @Override
    public Node cloneNode(boolean deep) {
        DefaultDrawingTrack copy = new DefaultDrawingTrack(name, templatePath, left, top, width, height,
                canvasWidth, canvasHeight, values);
        copy.properties.putAll(properties);
        copy.shardMask = shardMask;
        copy.startTime = startTime;
        copy.inPoint = inPoint;
        copy.outPoint = outPoint;
        if (deep) {
            for (Node child : children) {
                copy.appendChild(child.cloneNode(true));
            }
        }
        return copy;
    }

    @Override
    public boolean hasChildNodes() {
        return !children.isEmpty();
    }
}
