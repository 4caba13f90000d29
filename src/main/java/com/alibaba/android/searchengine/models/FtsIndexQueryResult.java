package com.alibaba.android.searchengine.models;

/** The rows of a query as the native engine fills them in. */
public class FtsIndexQueryResult {
    public byte[] dbName;
    public FtsIndexQueryRowResult[] rowResults;
}
