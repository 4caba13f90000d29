// Stand-in for the database library's DatabaseUtils: the SQL of an entry class's table, from its annotations.
package com.alibaba.bee;

import com.alibaba.bee.impl.table.ColumnType;
import com.alibaba.bee.impl.table.TableInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DatabaseUtils {

    private static final String[] CONFLICT = {"", " OR ROLLBACK", " OR ABORT", " OR FAIL", " OR IGNORE", " OR REPLACE"};
    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

    private DatabaseUtils() {
    }

    public static TableInfo getTableInfo(Class<?> entryClass) {
        TableInfo info = TABLES.get(entryClass);
        if (info == null) {
            info = new TableInfo(entryClass);
            TABLES.put(entryClass, info);
        }
        return info;
    }

    /** The column names in column order: the _id key (column 0), then the entry's columns. */
    public static String[] getColumnNames(Class<?> entryClass) {
        String[] entryNames = getEntryColumnNames(entryClass);
        String[] names = new String[entryNames.length + 1];
        names[0] = "_id";
        System.arraycopy(entryNames, 0, names, 1, entryNames.length);
        return names;
    }

    /** The entry's own column names (without _id), in column order. */
    private static String[] getEntryColumnNames(Class<?> entryClass) {
        ColumnType[] columns = getTableInfo(entryClass).getColumnTypes();
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].name;
        }
        return names;
    }

    /** INSERT with every column as a parameter, in column order; conflict is one of SQLiteDatabase.CONFLICT_*. */
    public static String getInsertWithOnConflict(Class<?> entryClass, String tableName, int conflict) {
        String[] names = getEntryColumnNames(entryClass);
        StringBuilder sql = new StringBuilder("INSERT")
                .append(conflict >= 0 && conflict < CONFLICT.length ? CONFLICT[conflict] : "")
                .append(" INTO ").append(tableName).append(" (");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            sql.append(i > 0 ? "," : "").append(names[i]);
            values.append(i > 0 ? ",?" : "?");
        }
        return sql.append(") VALUES (").append(values).append(')').toString();
    }

    public static String getInsertStatement(Class<?> entryClass, String tableName) {
        return getInsertWithOnConflict(entryClass, tableName, 0);
    }

    public static String getReplaceStatement(Class<?> entryClass, String tableName) {
        return getInsertWithOnConflict(entryClass, tableName, 5);
    }

    /** UPDATE of every column, in column order, of the row whose _id is the last parameter. */
    public static String getUpdateStatement(Class<?> entryClass, String tableName) {
        String[] names = getEntryColumnNames(entryClass);
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        for (int i = 0; i < names.length; i++) {
            sql.append(i > 0 ? "," : "").append(names[i]).append("=?");
        }
        return sql.append(" WHERE _id=?").toString();
    }

    /** CREATE TABLE (with the _id key every table has) and its unique indexes. */
    static String[] getCreateStatements(Class<?> entryClass, String tableName) {
        TableInfo info = getTableInfo(entryClass);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (ColumnType column : info.getColumnTypes()) {
            create.append(", ").append(column.definition());
        }
        create.append(')');
        Map<String, List<String>> indexes = info.getUniqueIndexes();
        String[] statements = new String[1 + indexes.size()];
        statements[0] = create.toString();
        int i = 1;
        for (Map.Entry<String, List<String>> index : indexes.entrySet()) {
            StringBuilder sql = new StringBuilder("CREATE UNIQUE INDEX IF NOT EXISTS ")
                    .append(tableName).append('_').append(index.getKey()).append(" ON ").append(tableName).append(" (");
            List<String> columns = index.getValue();
            for (int c = 0; c < columns.size(); c++) {
                sql.append(c > 0 ? "," : "").append(columns.get(c));
            }
            statements[i++] = sql.append(')').toString();
        }
        return statements;
    }
}
