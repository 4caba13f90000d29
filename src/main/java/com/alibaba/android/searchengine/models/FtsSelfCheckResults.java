package com.alibaba.android.searchengine.models;

/** The self-check of every table, filled in by the native engine. */
public class FtsSelfCheckResults {
    public FtsSelfCheckResult[] ftsSelfCheckResults;
}
