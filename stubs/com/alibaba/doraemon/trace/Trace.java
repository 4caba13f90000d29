// Stand-in for the app framework Doraemon's trace artifact ("TRACE"): named traces whose lines go to the log and are kept in memory.
package com.alibaba.doraemon.trace;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Trace {

    private static final int MAX_LINES = 500;

    private final String mTag;
    private final String mPath;
    private final List<String> mLines = new ArrayList<>();
    private boolean mEnded;

    public Trace() {
        this("trace", null);
    }

    private Trace(String tag, String path) {
        mTag = tag;
        mPath = path;
    }

    /** A new trace named {@code tag}, whose lines belong to {@code path}. */
    public Trace startTrace(String tag, String path) {
        Trace trace = new Trace(tag, path);
        trace.add("I", "start");
        return trace;
    }

    public Trace startTrace(String tag) {
        return startTrace(tag, null);
    }

    public void info(String... msgs) {
        add("I", msgs);
    }

    public void error(String... msgs) {
        add("E", msgs);
    }

    public void endTrace() {
        add("I", "end");
        synchronized (mLines) {
            mEnded = true;
        }
    }

    /** The lines written so far, oldest first. */
    public List<String> getLines() {
        synchronized (mLines) {
            return new ArrayList<>(mLines);
        }
    }

    private void add(String level, String... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (String m : msgs) {
                sb.append(m);
            }
        }
        String line = level + " " + sb;
        synchronized (mLines) {
            if (mEnded) {
                return;
            }
            if (mLines.size() >= MAX_LINES) {
                mLines.remove(0);
            }
            mLines.add(line);
        }
        if ("E".equals(level)) {
            Log.e(mTag, (mPath == null ? "" : mPath + ": ") + sb);
        } else {
            Log.i(mTag, (mPath == null ? "" : mPath + ": ") + sb);
        }
    }
}
