/*
 * Reads and writes one entity table directly with no cache, resolving the table name from the
 * entity class at construction. query2 turns a column-to-value map into a WHERE clause joined by
 * the condition's name and maps each row to a new entity through readCursor. insert2 writes a
 * batch with insert-or-replace inside one transaction. The database file is per user and is named
 * from the current open ID on every call. getAll returns null and clear returns 0 without doing
 * anything.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.datasource.local.DataCondition;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.ColumnType;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Database-backed data source, no cache.
 */
public final class TableDataSource implements DataSource{

    private final Class<? extends DataEntity> tableClass;
    private final String tableName;

    /**
     * bind the table of the given entity class
     *
     * @param tableClass the entity class
     */
    public TableDataSource(Class<? extends DataEntity> tableClass) {
        this.tableClass = tableClass;
        // The table name is fixed here from the class's table info and is used by every later
        // query and insert.
        this.tableName = DatabaseUtils.getTableInfo(this.tableClass).getTableName();
    }

    @Override
    public final Collection<DataEntity> getAll() {
      return null;
    }

    @Override
    public final Collection<DataEntity> query2(Map<String, Object> queryMap, DataCondition condition) {

        // prepare for param
        Class<? extends DataEntity> tableClass = this.tableClass;
        SqlParam sqlParam = new SqlParam();
        // If queryMap, tableClass or condition is null, selection and selectionArgs stay null, so
        // the query has no WHERE clause and returns every row.
        if (queryMap != null && tableClass != null && condition != null) {
            // fetch all column names
            String[] columnNames = DatabaseUtils.getColumnNames(tableClass);

            List<String> columns = Arrays.asList(columnNames);
            DDStringBuilder selection = DDStringBuilderProxy.getDDStringBuilder();
            Collection<String> selectionArgs = new ArrayList<String>();
            for (String key : queryMap.keySet()) {
                // Keys that are not column names of the entity, and null values, are skipped.
                // condition.getName() is appended exactly as it is, so it must carry its own
                // spaces. Example: if getName gives " AND ", the map {name:"a", age:3, bogus:1}
                // yields "name=? AND age=?" with args {"a", "3"}, ordered by the map's key
                // iteration.
                if (!TextUtils.isEmpty(key) && columns.contains(key)) {
                    // pick query Value
                    Object queryValue = queryMap.get(key);
                    if (queryValue != null) {
                        if (selection.length() > 0) {
                            selection.append(condition.getName());
                        }
                        selection.append(key).append("=?");
                        selectionArgs.add(queryValue.toString());
                    }
                }
            }

            sqlParam.selection = selection.toString();
            sqlParam.selectionArgs = selectionArgs.toArray(new String[0]);
        } // end of param
        Cursor cursor = DBManager.getInstance().query(
                getDatabaseName(),
                tableClass,
                tableName,
                null,
                sqlParam.selection,
                sqlParam.selectionArgs,
                null,
                null
        );
        return readCursor(cursor);
    }

    @Override
    public final int insert2(Collection<DataEntity> datas) {
        int count = 0;
        // An empty batch is logged and returns 0 before any transaction begins.
        if (ListUtils.isEmpty(datas)) {
            DebugLog.log("DbDataSource", "insert(Collection), param is null.");
            return count;
        }

        DBManager dbManager = DBManager.getInstance();
        SQLiteStatement statement = null;
        try {
            // begin transaction
            dbManager.beginTransaction(getDatabaseName());
            Class<? extends DataEntity> cls = tableClass;
            String tableName = this.tableName;
            String databaseName = getDatabaseName();
            // prepare the insert statement
            int replaceFlag = SQLiteDatabase.CONFLICT_REPLACE;
            // CONFLICT_REPLACE means a row clashing on a unique or primary key replaces the stored
            // one, so inserting the same keys again overwrites them.
            String sql = DatabaseUtils.getInsertWithOnConflict(cls, tableName, replaceFlag);
            statement = dbManager.compileStatement(databaseName, cls, sql);
            // loop the datas.
            for (DataEntity data : datas) {
                if (null != data) {
                    // insert
                    ColumnType[] columnTypes = DatabaseUtils.getTableInfo(data.getClass()).getColumnTypes();
                    int arg = 1;
                    for (ColumnType columnType : columnTypes) {
                        Object fieldValue = columnType.getFieldValue(data);
                        // A null value is bound as SQL NULL only for a nullable column. For any
                        // other column the null is passed to the field converter.
                        if (null == fieldValue && columnType.nullable) {
                            statement.bindNull(arg);
                        } else {
                            columnType.fieldConverter.bindArg(statement, arg, fieldValue);
                        }
                        arg++;
                    }
                    // execute and reset
                    long id = statement.executeInsert();
                    // executeInsert returns -1 for a row that was not inserted, so only rows with
                    // a real row ID are counted.
                    if (id != -1) {
                        count++;
                    }
                    statement.clearBindings();
                }
            }

            dbManager.setTransactionSuccessful(getDatabaseName());
        } catch (Throwable e) {
            DebugLog.log("DbDataSource", "bulkMerge(Collection) occur error: ", e.getMessage());
            count = 0;
        } finally {
            if (null != statement) {
                statement.close();
            }

            // end transaction
            dbManager.endTransaction(getDatabaseName());
        } // end try
        return count;
    }

    @Override
    public final int clear() {
        return 0;
    }

    /**
     * @return the database file named after the current user's open id
     */
    private static String getDatabaseName() {
        // The name depends on the account signed in at call time, so if the open ID changes, later
        // calls address a different file.
        return AuthService.getInstance().getOpenId() + ".db";
    }

    /**
     * Return cursor value for a collection
     *
     * @param cursor the cursor
     * @return the value
     */
    private <T extends DataEntity> Collection<T> readCursor(Cursor cursor) {
        Collection<T> collection;
        // A null cursor yields an immutable empty list.
        if (null == cursor) {
            collection = Collections.emptyList();
        } else {
            try {
                collection = new ArrayList<T>();

                while (cursor.moveToNext()) {
                    // create an instance, and bind it with cursor
                    T object = (T) tableClass.newInstance();
                    CursorBinder.bind(cursor, object);
                    collection.add(object);
                } // end while
            } catch (Exception ex) {
                collection = Collections.emptyList();
            } finally {
                cursor.close();
            }
        }
        return collection;
    }
}
