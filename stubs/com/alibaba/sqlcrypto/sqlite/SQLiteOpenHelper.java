// Stand-in for the encrypted database's SQLiteOpenHelper: opens the named database with Android's SQLite. The
// password is kept but can't key the file: Android's SQLite has no cipher.
package com.alibaba.sqlcrypto.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.alibaba.sqlcrypto.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {

    private final String name;
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase wrapped;
    private String password;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                            final DatabaseErrorHandler errorHandler) {
        this.name = name;
        // The factory argument is ignored in this stub: Android's helper is given null, so its
        // default cursors are used whatever factory the caller passes. Android's own
        // SQLiteOpenHelper, by contrast, hands its factory on when it opens the database.
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version,
                new android.database.DatabaseErrorHandler() {
                    @Override
                    public void onCorruption(android.database.sqlite.SQLiteDatabase db) {
                        if (errorHandler != null) {
                            errorHandler.onCorruption(wrap(db));
                        } else {
                            new android.database.DefaultDatabaseErrorHandler().onCorruption(db);
                        }
                    }
                }) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.db() != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onConfigure(SQLiteDatabase db) {
    }

    public void onOpen(SQLiteDatabase db) {
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDatabaseName() {
        return name;
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(helper.getReadableDatabase());
    }

    /** Whether the file can't be opened as a database. */
    public boolean isDatabaseCorrupt() {
        try {
            helper.getWritableDatabase();
            return false;
        } catch (SQLiteException e) {
            return true;
        }
    }

    public synchronized void close() {
        helper.close();
        wrapped = null;
    }
}
