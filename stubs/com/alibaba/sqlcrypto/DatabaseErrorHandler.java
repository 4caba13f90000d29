// Stand-in for the encrypted database's DatabaseErrorHandler: told when a database file is found corrupt.
package com.alibaba.sqlcrypto;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

public interface DatabaseErrorHandler {

    void onCorruption(SQLiteDatabase db);
}
