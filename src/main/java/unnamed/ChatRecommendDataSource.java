/*
 * Reads and writes chat recommendation rows in "tb_chat_recommend", with ChatRecommendEntry
 * converting between ChatRecommendObject and table rows. getAllRecommends returns them in
 * ascending "sort" order. insert3 writes a batch inside one transaction. delete removes the rows
 * matching a set of target uids, and deleteAll empties the table. The class is marked
 * @WorkerThread, so callers must keep it off the main thread.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.WorkerThread;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.android.dingtalkim.db.ChatRecommendEntry;
import com.alibaba.android.dingtalkim.models.ChatRecommendObject;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 聊天推荐数据访问
 */
@WorkerThread
public class ChatRecommendDataSource extends AbsDataSource {
    /**
     * Built once, from the column "sort", a space and the ascending keyword of
     * AbsDataSource.OrderBy, and passed as the query's order clause.
     */
    private static final String SORT_ORDER = AppStringUtils.concat(new String[]{"sort", " ", AbsDataSource.OrderBy.ASC.keyValue()});
    /**
     * 按照排序字段升序查询所有的聊天推荐
     */
    public final List<ChatRecommendObject> getAllRecommends() {
        Cursor cursor = null;
        try {
            cursor = mDBManager.query(
                    getDatabaseName(),
                    ChatRecommendEntry.class,
                    "tb_chat_recommend",
                    ChatRecommendEntry.getColumnNames(ChatRecommendEntry.class),
                    null,
                    null,
                    SORT_ORDER,
                    null);
            // A null cursor returns null rather than an empty list, so callers must handle both
            // null and empty results.
            if (null == cursor) {
                return null;
            } // end if

            List<ChatRecommendObject> result = new ArrayList<ChatRecommendObject>();
            ChatRecommendObject recommendObject = null;
            // One entry instance is reused for every row. reset before fillWithCursor stops field
            // values from the previous row leaking into the next. Rows that fromDB converts to
            // null are left out of the result.
            ChatRecommendEntry recommendEntity = new ChatRecommendEntry();
            while (cursor.moveToNext()) {
                recommendEntity.reset();
                recommendEntity.fillWithCursor(cursor);

                recommendObject = ChatRecommendEntry.fromDB(recommendEntity);
                if(recommendObject != null){
                    result.add(recommendObject);
                }
            } // end while

            return result;

        } catch (Throwable e) {
            ChatLogger.log("ChatRecommendSourceImpl", AppStringUtils.concat(new String[]{"queryAllRecommends() error: ", e.getMessage()}));
        } finally {
            if (null != cursor) {
                cursor.close();
            } // end if
        } // end try

        return null;
    }

    /**
     * 插入数据
     */
    public final int insert3(Collection<ChatRecommendObject> beans) {
        int result = 0;
        // An empty collection returns 0 before any transaction is opened.
        if (CollectionUtils.isEmpty(beans)) {
            return result;
        } // end if

        // prepare for database transaction
        mDBManager.beginTransaction(getDatabaseName());
        // The transaction is begun before the try block, so the endTransaction in finally always
        // pairs with a begun transaction.
        SQLiteStatement statement = null;
        try {
            // prepare for statement
            String statementSql = DatabaseUtils.getInsertStatement(ChatRecommendEntry.class, "tb_chat_recommend");
            statement = mDBManager.compileStatement(getDatabaseName(), ChatRecommendEntry.class, statementSql);
            // Counts only the rows actually executed. Null beans and beans that toDBEntry turns
            // into null are skipped and not counted.
            int count = 0;
            // loop the recommends
            for (ChatRecommendObject bean : beans) {
                if (bean == null) {
                    continue;
                } // end if

                // convert to entry
                ChatRecommendEntry entry = ChatRecommendEntry.toDBEntry(bean);
                if(entry == null) {
                    ChatLogger.log("ChatRecommendSourceImpl", "db insert warning, entry is null!");
                    continue;
                }
                // bind arguments for insert
                entry.bindArgs(statement);
                // insert it
                statement.execute();
                count++;
                // clear the arguments
                statement.clearBindings();
            }

            // mark as successful
            mDBManager.setTransactionSuccessful(getDatabaseName());

            // result
            result = count;
        } catch (Exception e) {
            // An exception in the loop skips setTransactionSuccessful and leaves result at 0, so
            // the batch is reported as not inserted even if some rows had already executed.
            ChatLogger.log("ChatRecommendSourceImpl", AppStringUtils.concat(new String[]{"insert() error: ", e.getMessage()}));
        } finally {
            closeSQLiteStatement(statement);

            // end transaction
            mDBManager.endTransaction(getDatabaseName());
        } // end try

        return result;
    }

    /**
     * 删除指定的聊天推荐列表
     */
    public final int delete(Collection<ChatRecommendObject> beans) {
        if (CollectionUtils.isEmpty(beans)) {
            // ignore
            ChatLogger.log("ChatRecommendSourceImpl", "Delete warning! Attempt to delete data whose uid is empty");
            return 0;
        } // end if

        // Nulls are filtered out first so the number of placeholders matches the non-null beans.
        // If every element is null, the method returns 0 before touching the database.
        List<ChatRecommendObject> newBeans = new ArrayList<ChatRecommendObject>();
        for (ChatRecommendObject bean : beans) {
            if (bean != null) {
                newBeans.add(bean);
            } // end if
        } // loop values

        int size = newBeans.size();
        if (size <= 0) {
            // ignore
            ChatLogger.log("ChatRecommendSourceImpl", "Delete warning! Attempt to delete data but list is null");
            return 0;
        } // end if

        // build select arguments
        String[] whereArgs = new String[size];
        // Example: two beans with targetUid 5 and 7 give " ( uid=? OR uid=? ) " with whereArgs
        // {"5", "7"}. Because OR is added only before the last item, a single bean gives " ( uid=?
        // ) ".
        DDStringBuilder sbSelect = DDStringBuilderProxy.getDDStringBuilder();
        sbSelect.append(" ( ");
        for (int i = 0; i < size; i++) {
            ChatRecommendObject recommendObject = newBeans.get(i);
            sbSelect.append("uid");
            sbSelect.append("=?");
            if (i < size - 1){
                sbSelect.append(" OR ");
            }
            whereArgs[i] = String.valueOf(recommendObject.targetUid);
        }
        sbSelect.append(" ) ");

        return mDBManager.delete(getDatabaseName(), ChatRecommendEntry.class, "tb_chat_recommend", sbSelect.toString(), whereArgs);
    }

    /**
     * 清空所有聊天推荐
     *
     * @return 返回删除的条数
     */
    public final int deleteAll() {
        // A null where clause deletes every row, and the method returns the number removed.
        return mDBManager.delete(getDatabaseName(), ChatRecommendEntry.class, "tb_chat_recommend", null, null);
    }

}
