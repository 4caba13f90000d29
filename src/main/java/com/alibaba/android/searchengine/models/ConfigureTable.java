package com.alibaba.android.searchengine.models;

import java.util.List;

/** One table that the search engine indexes, with its columns. */
public class ConfigureTable {
    public String tableVersion;
    public int tablePriority;
    public String bizType;
    public String tableName;
    public String shardingTablePrefix;
    public String shardingTableRule;
    public List<ConfigureColumn> columns;
}
