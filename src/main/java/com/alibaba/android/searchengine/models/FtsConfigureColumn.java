/*
 * Turns a ConfigureColumn's string column name and tokenizer into byte arrays through
 * ByteStringUtils; a null input yields null.
 */
package com.alibaba.android.searchengine.models;

import unnamed.ByteStringUtils;

public class FtsConfigureColumn {
    public byte[] column;
    public byte[] tokenizer;

    public static FtsConfigureColumn fromColumn(ConfigureColumn column) {
        if (column == null) {
            return null;
        }

        FtsConfigureColumn configureColumn = new FtsConfigureColumn();
        configureColumn.column = ByteStringUtils.toBytes(column.column);
        configureColumn.tokenizer = ByteStringUtils.toBytes(column.tokenizer);

        return configureColumn;
    }
}
