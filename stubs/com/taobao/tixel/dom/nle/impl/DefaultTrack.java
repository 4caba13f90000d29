// Stand-in for the document model's track base (its renderer is not rebuilt): a node with child nodes, its
// properties, shard mask and times.
package com.taobao.tixel.dom.nle.impl;

import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.value.UnitFloat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.Node;
import unnamed.NodeList;

public abstract class DefaultTrack implements Track, Serializable {
    private final HashMap<Integer, Object> properties = new HashMap<>();
    private final ArrayList<Node> children = new ArrayList<>();
    private Node parent;
    private int shardMask;
    protected float startTime;
    protected float inPoint;
    protected float outPoint;

    /** A new track of the same kind, with this one's own values (not its children). */
    protected abstract DefaultTrack copySelf();

    @Override public int getShardMask() { return shardMask; }
    @Override public void setShardMask(int mask) { shardMask = mask; }
    @Override public float getStartTime() { return startTime; }
    @Override public float getInPoint() { return inPoint; }
    @Override public float getOutPoint() { return outPoint; }

    public void setTimes(float startTime, float inPoint, float outPoint) {
        this.startTime = startTime;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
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
        final List<Node> list = Collections.unmodifiableList(new ArrayList<>(children));
        return new NodeList<Node>() {
            @Override public Node item(int i) { return list.get(i); }
            @Override public int getLength() { return list.size(); }
            @Override public Iterator<Node> iterator() { return list.iterator(); }
        };
    }

    @Override public Node getFirstChild() { return children.isEmpty() ? null : children.get(0); }
    @Override public Node getLastChild() { return children.isEmpty() ? null : children.get(children.size() - 1); }
    @Override public Node getParentNode() { return parent; }
    @Override public boolean hasChildNodes() { return !children.isEmpty(); }

    @Override
    public Node getNextSibling() {
        if (!(parent instanceof DefaultTrack)) {
            return null;
        }
        List<Node> siblings = ((DefaultTrack) parent).children;
        int i = siblings.indexOf(this);
        return i >= 0 && i + 1 < siblings.size() ? siblings.get(i + 1) : null;
    }

    @Override
    public void appendChild(Node child) {
        adopt(child);
        children.add(child);
    }

    @Override
    public void removeChild(Node child) {
        if (children.remove(child) && child instanceof DefaultTrack) {
            ((DefaultTrack) child).parent = null;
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
        if (child instanceof DefaultTrack) {
            DefaultTrack c = (DefaultTrack) child;
            if (c.parent != null) {
                c.parent.removeChild(c);
            }
            c.parent = this;
        }
    }

    @Override
    public Node cloneNode(boolean deep) {
        DefaultTrack copy = copySelf();
        copy.properties.putAll(properties);
        copy.shardMask = shardMask;
        copy.setTimes(startTime, inPoint, outPoint);
        if (deep) {
            for (Node child : children) {
                copy.appendChild(child.cloneNode(true));
            }
        }
        return copy;
    }
}
