package com.alibaba.android.searchengine.analysis;

/** What the native engine's self analysis looks at: a database. */
public class FtsSelfAnalysisInput {
    public byte[] dbName;
}
