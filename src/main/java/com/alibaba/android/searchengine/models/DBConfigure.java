package com.alibaba.android.searchengine.models;

import java.util.List;

/** The indexed tables of one database. */
public class DBConfigure {
    public String dbName;
    public List<ConfigureTable> tables;
}
