package com.alibaba.android.searchengine.models;

import java.util.List;

/** A full-text query over one business type, before it is turned into bytes for the engine. */
public class IndexQuery {
    public String bizType;
    public String matchCondition;
    public String commonCondition;
    public List<String> orderByColumns;
    public String[] returnColumns;
    public List<String> highLightColumns;
    public boolean asc;
    public int limitOffset;
    public int limitSize;
    public int relationType;
}
