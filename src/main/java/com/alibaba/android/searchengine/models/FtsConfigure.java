package com.alibaba.android.searchengine.models;

/** The full-text search engine's configuration, as handed to the native engine: the databases it indexes. */
public class FtsConfigure {
    public FtsDBConfigure[] dbConfigures;
}
