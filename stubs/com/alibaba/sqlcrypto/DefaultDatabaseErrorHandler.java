// Stand-in for the encrypted database's DefaultDatabaseErrorHandler: a corrupt database file is closed and deleted.
package com.alibaba.sqlcrypto;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.io.File;

public class DefaultDatabaseErrorHandler implements DatabaseErrorHandler {

    @Override
    public void onCorruption(SQLiteDatabase db) {
        String path = db.getPath();
        try {
            db.close();
        } catch (RuntimeException ignored) {
            // the file goes anyway
        }
        if (path != null && !":memory:".equals(path)) {
            android.database.sqlite.SQLiteDatabase.deleteDatabase(new File(path));
        }
    }
}
