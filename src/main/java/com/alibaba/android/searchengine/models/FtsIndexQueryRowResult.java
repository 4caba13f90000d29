package com.alibaba.android.searchengine.models;

/** One matched row as the native engine fills it in. */
public class FtsIndexQueryRowResult {
    public byte[] tableName;
    public long rowid;
    public byte[][] colResults;
}
