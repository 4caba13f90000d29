/*
 * Converts a ConfigureTable into its byte-array form, copying the priority as is and converting
 * each non-null column through FtsConfigureColumn.fromColumn; a null table yields null.
 */
package com.alibaba.android.searchengine.models;

import unnamed.ByteStringUtils;

public class FtsConfigureTable {
    public byte[] tableVersion;
    public int tablePriority;
    public byte[] bizType;
    public byte[] tableName;
    public byte[] shardingTablePrefix;
    public byte[] shardingTableRule;
    public FtsConfigureColumn[] columns;

    public static FtsConfigureTable fromTable(ConfigureTable table) {
        if (table == null) {
            return null;
        }

        FtsConfigureTable configureTable = new FtsConfigureTable();
        configureTable.tableVersion = ByteStringUtils.toBytes(table.tableVersion);
        configureTable.tablePriority = table.tablePriority;
        configureTable.bizType = ByteStringUtils.toBytes(table.bizType);
        configureTable.tableName = ByteStringUtils.toBytes(table.tableName);
        configureTable.shardingTablePrefix = ByteStringUtils.toBytes(table.shardingTablePrefix);
        configureTable.shardingTableRule = ByteStringUtils.toBytes(table.shardingTableRule);
        if (table.columns != null) {
            // The array is sized to the whole list, but null columns are skipped without advancing
            // index, so the skipped slots end up as trailing nulls; for example, [c1, null, c2]
            // becomes [c1', c2', null].
            configureTable.columns = new FtsConfigureColumn[table.columns.size()];
            int index = 0;
            for (ConfigureColumn column : table.columns) {
                if (column == null) {
                    continue;
                }
                configureTable.columns[index] = FtsConfigureColumn.fromColumn(column);
                index++;
            }
        }
        return configureTable;
    }
}
