package com.alibaba.android.searchengine.models;

import java.util.List;

/** The keys of the rows that matched in one table. */
public class IndexQueryTableResult {
    public String dbName;
    public String tableName;
    public List<String> pkeys;
}
