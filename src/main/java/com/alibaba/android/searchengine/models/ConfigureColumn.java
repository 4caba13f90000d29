package com.alibaba.android.searchengine.models;

/** One indexed column of a search table and the tokenizer that splits it. */
public class ConfigureColumn {
    public String column;
    public String tokenizer;
}
