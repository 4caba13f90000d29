/*
 * Stores and reads burn-count rows in the "tb_burn_count" table through the inherited database
 * manager. insert writes one row with a replace statement, deleteByMessageId removes rows by
 * message ID, and getUnBurnMessageContents lists the stored message contents. Each call resolves
 * the database name through getDatabaseName when it runs.
 */
package unnamed;

import android.database.Cursor;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.android.dingtalkim.db.BurnCountEntry;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * the burn count table data source
 */
public class BurnCountDataSourceImpl extends AbsDataSource implements BurnCountDataSource {

    public static final String TAG = BurnCountDataSourceImpl.class.getSimpleName();

    /**
     * Uses a replace statement, so a row that clashes on a unique key is overwritten rather than
     * rejected. On a normal return the result is always 1. If compiling or executing throws, the
     * statement is still closed in finally and the exception propagates, so the method never
     * returns 0.
     */
    @Override
    public final int insert(long burnMessageId, String burnMessageContent, int burnType, long remainCount) {
        BurnCountEntry burnCountEntity = new BurnCountEntry();
        burnCountEntity.burnMessageId = burnMessageId;
        burnCountEntity.burnMessageContent = burnMessageContent;
        burnCountEntity.burnType = burnType;
        burnCountEntity.remain = remainCount;

        // get database name
        final String dbName = getDatabaseName();
        // define the return result
        final AtomicInteger result = new AtomicInteger(0);
        SQLiteStatement statement = null;
        try {
            // prepare the insert SQL statement
            String statementSQL = DatabaseUtils.getReplaceStatement(BurnCountEntry.class, "tb_burn_count");
            statement = mDBManager.compileStatement(dbName, BurnCountEntry.class, statementSQL);

            // insert
            burnCountEntity.bindArgs(statement);
            statement.execute();
            statement.clearBindings();

            // success counter add
            result.incrementAndGet();
        } finally {
            // close the statement
            closeSQLiteStatement(statement);
        }

        return result.intValue();
    }

    @Override
    public final int deleteByMessageId(long burnMessageId) {
        // Removes every row whose messageId column equals the given ID and returns the count
        // reported by the manager, which is 0 if nothing matched.
        return mDBManager.delete(getDatabaseName(), BurnCountEntry.class, "tb_burn_count",
                "messageId = ? ",
                new String[]{String.valueOf(burnMessageId)});
    }

    @Override
    public final List<String> getUnBurnMessageContents() {
        List<String> unBurnMessages = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Only the _id and messageContent columns are fetched, so fillWithCursor can fill just
            // those fields, and the other fields of each new entry keep their defaults.
            cursor = mDBManager.query(getDatabaseName(), BurnCountEntry.class,
                    "tb_burn_count", new String[]{"_id", "messageContent"},
                    null, null, null, null);
            // A null cursor skips the loop, so the caller gets an empty list rather than null.
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    BurnCountEntry burnCountEntry = new BurnCountEntry();
                    burnCountEntry.fillWithCursor(cursor);
                    unBurnMessages.add(burnCountEntry.burnMessageContent);
                } // end while
            } // end if
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        } // end try

        return unBurnMessages;
    }

}
