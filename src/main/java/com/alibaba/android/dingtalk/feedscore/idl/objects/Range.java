package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

/**
 * A span [from, to) of the post editor's text that is edited as one piece (a mention or a topic).
 */
public class Range implements Serializable {
    private int from;
    private int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    /** The selection lies within the range, its ends included. */
    public boolean contains(int start, int end) {
        return from <= start && to >= end;
    }

    /** The selection is the range itself, in either direction. */
    public boolean isEqual(int start, int end) {
        return (from == start && to == end) || (from == end && to == start);
    }

    /** An end of the selection falls strictly inside the range. */
    public boolean isWrappedBy(int start, int end) {
        return (start > from && start < to) || (end > from && end < to);
    }

    /** Moves the range by delta characters, after an edit before it. */
    public void shift(int delta) {
        from += delta;
        to += delta;
    }

    /** The range end nearest to the position: a caret is not left inside the range. */
    public int getAnchorPosition(int value) {
        return (value - from) - (to - value) >= 0 ? to : from;
    }
}
