/*
 * Stores and reads track tasks in one table of a database whose name the subclass supplies, and
 * each subclass narrows rows with its own biz_type condition. insert turns a model into a
 * TrackTaskEntry and then into ContentValues before writing. queryAll reads rows newest push_time
 * first and hands each entry to the subclass's toModel. deleteModels removes rows by their
 * biz_type and biz_key pair inside one transaction, and deleteBefore prunes rows by push time.
 * insert, queryAll and deleteModels do nothing, or return an empty list, when the database name is
 * empty.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar6;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackDataSource<T extends TrackModel> extends AbsDataSource {
    /**
     * Holds the result of getDatabaseName after the first lookup. A null result is not kept, so
     * the name is asked for again on the next call, while an empty string is kept.
     */
    private String cachedDbName = null;

    private String resolveDbName() {
        if (this.cachedDbName == null) {
            this.cachedDbName = getDatabaseName();
        }
        return this.cachedDbName;
    }

    /**
     * Writes one model. A null model gives a null entry and so no values, and nothing is written.
     */
    public final void insert(TrackModel model) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ContentValues values;
        String dbName = resolveDbName();
        if (!TextUtils.isEmpty(dbName)) {
            TrackTaskEntry entry = TrackTaskEntry.fromModel(model);
            if (entry != null) {
                values = TrackTaskEntry.toContentValues(entry);
            } else {
                values = null;
            }
            if (values != null) {
                DBManager.getInstance().insertWithOnConflict(resolveDbName(), TrackTaskEntry.class, TrackTaskEntry.TABLE_NAME, values, 5);
            }
        }
    }

    /**
     * Returns the rows that match the subclass's biz_type condition, newest push_time first, each
     * mapped through toModel. On a query error it logs the error and returns whatever was
     * collected so far instead of throwing.
     */
    public final List<T> queryAll() {
        String dbName = resolveDbName();
        if (TextUtils.isEmpty(dbName)) {
            return new ArrayList();
        }
        String selection = null;
        // With no condition from the subclass, selection stays null and every row in the table is
        // read.
        if (!TextUtils.isEmpty(getBizTypeWhere())) {
            selection = AppStringUtils.concat(getBizTypeWhere());
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query(resolveDbName(), TrackTaskEntry.class, TrackTaskEntry.TABLE_NAME, TrackTaskEntry.ALL_COLUMNS, selection, null, AppStringUtils.concat(TrackTaskEntry.COLUMN_PUSH_TIME, " desc"), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    TrackTaskEntry entry = TrackTaskEntry.fromCursor(cursor);
                    result.add(toModel(entry));
                }
            }
            // The cursor is closed on every exit path: here after a normal read, below after an
            // Exception, and before rethrowing any other Throwable.
            if (cursor != null) {
                try {
                    cursor.close();
                    return result;
                } catch (Exception e) {
                    TrackLogger.logException(e, "BaseTrackDataSource.query.close");
                    return result;
                }
            } else {
                return result;
            }
        } catch (Exception e) {
            // The report adds detail only for a missing-table error.
            TrackLogger.logException(e, "BaseTrackDataSource.query:%s", buildErrorReport(e, dbName, TrackTaskEntry.TABLE_NAME));
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeException) {
                    TrackLogger.logException(closeException, "BaseTrackDataSource.query.close");
                }
            }
            return result;
        } catch (Throwable throwable) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeException) {
                    TrackLogger.logException(closeException, "BaseTrackDataSource.query.close");
                }
            }
            throw throwable;
        }
    }

    /**
     * For a "no such table" SQLite error, appends the stack trace, every table name found in
     * sqlite_master and whether tableName is among them, e.g.
     * "detailTrace=...;sqlite_master=a,b,;tb_track_task=false". Any other error appends nothing.
     * Returns an empty string when either name is empty.
     */
    private static String buildErrorReport(Exception ex, String dbName, String tableName) {
        if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
            return "";
        }
        String errorString = ex.toString();
        DDStringBuilder report = DDStringBuilderProxy.getDDStringBuilder();
        if (!TextUtils.isEmpty(errorString) && errorString.startsWith("android.database.sqlite.SQLiteException: no such table")) {
            boolean exist = false;
            Cursor cursor = DBManager.getInstance().queryRaw(dbName, null, "SELECT name FROM sqlite_master WHERE type='table'", null);
            report.append("detailTrace=").append(Log.getStackTraceString(ex));
            report.append(";sqlite_master=");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        if (TextUtils.equals(name, tableName)) {
                            exist = true;
                        }
                        report.append(name).append(",");
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception masterException) {
                    report.append(";sqlite_master_exception=").append(Log.getStackTraceString(masterException));
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable throwable) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw throwable;
                }
            } else if (cursor != null) {
                cursor.close();
            }
            report.append(";").append(tableName).append("=").append(exist);
        }
        return report.toString();
    }

    /**
     * Deletes the row of each non-null model, matched on biz_type and biz_key, in a single
     * transaction. setTransactionSuccessful is reached only if every delete returns normally, and
     * endTransaction runs in finally either way.
     */
    public final void deleteModels(List<TrackModel> models) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String dbName = resolveDbName();
        if (!TextUtils.isEmpty(dbName) && !CollectionUtils.isEmpty(models)) {
            DBManager.getInstance().beginTransaction(dbName);
            try {
                for (TrackModel model : models) {
                    if (model != null) {
                        // bizType is turned into a string because selection arguments are strings.
                        DBManager.getInstance().delete(dbName, TrackTaskEntry.class, TrackTaskEntry.TABLE_NAME, AppStringUtils.concat(TrackTaskEntry.COLUMN_BIZ_TYPE, "=? And ", TrackTaskEntry.COLUMN_BIZ_KEY, "=?"), new String[]{String.valueOf(model.bizType), model.bizKey});
                    }
                }
                DBManager.getInstance().setTransactionSuccessful(dbName);
            } finally {
                DBManager.getInstance().endTransaction(dbName);
            }
        }
    }

    /**
     * Maps one stored entry to the subclass's model type.
     */
    protected abstract T toModel(TrackTaskEntry trackTaskEntry);

    /**
     * Returns the SQL condition that limits which biz_type values this source sees. A null or
     * empty result means no limit.
     */
    protected abstract String getBizTypeWhere();

    /**
     * Deletes rows whose push_time is at or before timeStamp, within this source's biz_type
     * condition when there is one; e.g. 1000 with "biz_type = 1" gives "push_time<=1000 AND
     * biz_type = 1".
     */
    public final void deleteBefore(long timeStamp) {
        String where = null;
        String bizWhere = getBizTypeWhere();
        if (!TextUtils.isEmpty(bizWhere)) {
            where = AppStringUtils.concat(TrackTaskEntry.COLUMN_PUSH_TIME, "<=", String.valueOf(timeStamp), " AND ", bizWhere);
        } else {
            String[] parts = new String[3];
            parts[0] = TrackTaskEntry.COLUMN_PUSH_TIME;
            parts[1] = "<=";
            parts[2] = String.valueOf(timeStamp);
            where = AppStringUtils.concat(parts);
        }
        DBManager.getInstance().delete(resolveDbName(), TrackTaskEntry.class, TrackTaskEntry.TABLE_NAME, where, null);
    }
}
