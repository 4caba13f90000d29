// Stand-in for the database library's DBManager: opens each named database of the app with Android's SQLite
// (through the encrypted-database stand-in) and makes the table of an entry class on its first use.
package com.alibaba.bee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.bee.impl.table.DBTable;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DBManager {

    private static final String TAG = "DBManager";
    private static final DBManager INSTANCE = new DBManager();

    // Shared by every instance: the IM SDK makes one of its own.
    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<String, SQLiteOpenHelper>();
    private static final Set<String> TABLES = Collections.synchronizedSet(new HashSet<String>());
    private static final DBStatisticInterface STATISTICS = new DBStatisticInterface();

    protected DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public DBStatisticInterface getDBStatisticInterface() {
        return STATISTICS;
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The open database of that name, or null when there is no name or no application to hold it. */
    private static SQLiteDatabase database(String dbName) {
        if (dbName == null || dbName.length() == 0) {
            return null;
        }
        SQLiteOpenHelper helper;
        synchronized (HELPERS) {
            helper = HELPERS.get(dbName);
            if (helper == null) {
                Context context = appContext();
                if (context == null) {
                    Log.w(TAG, "no application to open " + dbName);
                    return null;
                }
                helper = new SQLiteOpenHelper(context, dbName, null, 1, null) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // tables are made by their entry classes on first use
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                HELPERS.put(dbName, helper);
            }
        }
        return helper.getWritableDatabase();
    }

    /** The database, with the table of the entry class (under tableName, or its @DBTable name) made. */
    private static SQLiteDatabase database(String dbName, Class<?> entryClass, String tableName) {
        SQLiteDatabase db = database(dbName);
        if (db == null || entryClass == null) {
            return db;
        }
        if (tableName == null) {
            DBTable table = entryClass.getAnnotation(DBTable.class);
            if (table == null) {
                return db;
            }
            tableName = table.name();
        }
        String key = dbName + "/" + tableName;
        if (!TABLES.contains(key)) {
            for (String sql : DatabaseUtils.getCreateStatements(entryClass, tableName)) {
                db.execSQL(sql);
            }
            TABLES.add(key);
        }
        return db;
    }

    public SQLiteStatement compileStatement(String dbName, Class<?> entryClass, String sql) {
        SQLiteDatabase db = database(dbName, entryClass, null);
        return db == null || sql == null ? null : new SQLiteStatement(db.compileStatement(sql));
    }

    public Cursor queryRaw(String dbName, Class<?> entryClass, String sql, String[] selectionArgs) {
        SQLiteDatabase db = database(dbName, entryClass, null);
        return db == null ? null : db.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String dbName, Class<?> entryClass, String tableName, String[] columns, String selection,
                        String[] selectionArgs, String orderBy, String limit) {
        SQLiteDatabase db = database(dbName, entryClass, tableName);
        return db == null ? null : db.query(tableName, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public int delete(String dbName, Class<?> entryClass, String tableName, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = database(dbName, entryClass, tableName);
        return db == null ? 0 : db.delete(tableName, whereClause, whereArgs);
    }

    /** The row id of the row, or -1 when it could not be written. */
    public long insertWithOnConflict(String dbName, Class<?> entryClass, String tableName, ContentValues values,
                                     int conflictAlgorithm) {
        SQLiteDatabase db = database(dbName, entryClass, tableName);
        return db == null ? -1 : db.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
    }

    public long replace(String dbName, Class<?> entryClass, String tableName, ContentValues values) {
        return insertWithOnConflict(dbName, entryClass, tableName, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void beginTransaction(String dbName) {
        SQLiteDatabase db = database(dbName);
        if (db != null) {
            db.beginTransaction();
        }
    }

    public void setTransactionSuccessful(String dbName) {
        SQLiteDatabase db = database(dbName);
        if (db != null) {
            db.setTransactionSuccessful();
        }
    }

    public void endTransaction(String dbName) {
        SQLiteDatabase db = database(dbName);
        if (db != null && db.inTransaction()) {
            db.endTransaction();
        }
    }
}
