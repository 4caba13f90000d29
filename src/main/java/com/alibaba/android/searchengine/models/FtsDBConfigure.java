/*
 * Converts a DBConfigure into bytes: the database name through ByteStringUtils, and each non-null
 * table through FtsConfigureTable.fromTable; a null input yields null.
 */
package com.alibaba.android.searchengine.models;

import unnamed.ByteStringUtils;

public class FtsDBConfigure {
    public byte[] dbName;
    public FtsConfigureTable[] tables;

    public static FtsDBConfigure fromDBConfigure(DBConfigure dbConfigure) {
        if (dbConfigure == null) {
            return null;
        }

        FtsDBConfigure appDbConfigure = new FtsDBConfigure();
        appDbConfigure.dbName = ByteStringUtils.toBytes(dbConfigure.dbName);
        if (dbConfigure.tables != null) {
            // Sized to the full table list; null tables are skipped, so the array ends with as
            // many null slots as were skipped.
            appDbConfigure.tables = new FtsConfigureTable[dbConfigure.tables.size()];
            int index = 0;
            for (ConfigureTable table : dbConfigure.tables) {
                if (table == null) {
                    continue;
                }
                appDbConfigure.tables[index] = FtsConfigureTable.fromTable(table);
                index++;
            }
        }

        return appDbConfigure;
    }
}
