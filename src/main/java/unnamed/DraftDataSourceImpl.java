/*
 * Keeps drafts in "tb_draft", one row per bizType and bizId pair. insert replaces the row built
 * from a DraftInfo, query reads the first matching row back, and delete removes matches. query and
 * delete share BIZ_CONDITION.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.android.dingtalkim.db.DraftEntry;
import com.alibaba.bee.DatabaseUtils;

/**
 * 草稿数据访问接口实现
 */
public class DraftDataSourceImpl extends AbsDataSource implements DraftDataSource{
    /**
     * Produces "bizType=? AND bizId=?", so every argument array must list bizType first and bizId
     * second.
     */
    private final static String BIZ_CONDITION = AppStringUtils.concat("bizType", "=?", " AND ", "bizId", "=?");

    @Override
    public final long insert(DraftInfo draftInfo) {
        ContentValues values = getContentValues(draftInfo);
        // A null draft yields -1 without touching the database. Otherwise the result of the
        // replace is returned.
        return (values == null) ? -1 : mDBManager.replace(getDatabaseName(), DraftEntry.class, "tb_draft", values);
    }

    @Override
    public final int delete(String bizType, String bizId) {
        // If either key part is null or empty, the method returns 0 without issuing a delete.
        if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(bizId)) {
            return 0;
        }
        String[] whereValues = {bizType, bizId};
        return mDBManager.delete(getDatabaseName(), DraftEntry.class, "tb_draft", BIZ_CONDITION, whereValues);
    }

    @Override
    public final DraftInfo query(String bizType, String bizId) {
        if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(bizId)) {
            return null;
        }
        String[] selectionArgs = {bizType, bizId};
        Cursor cursor = mDBManager.query(getDatabaseName(), DraftEntry.class, "tb_draft",
                DatabaseUtils.getColumnNames(DraftEntry.class), BIZ_CONDITION, selectionArgs, null, null);
        if (cursor != null) {
            try {
                // Only the first matching row is read, and any further matches are ignored.
                if (cursor.moveToFirst()) {
                    return getDraftInfo(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 使用ContentValues进行DB操作
     */
    private ContentValues getContentValues(DraftInfo draftInfo) {
        ContentValues values = null;
        if (draftInfo != null) {
            values = new ContentValues();
            values.put("bizId", draftInfo.bizId);
            values.put("bizType", draftInfo.bizType);
            values.put("content", draftInfo.content);
            values.put("time", draftInfo.time);
            // ext is always stored as an empty string, whatever draftInfo.ext holds.
            values.put("ext", "");
        }
        return values;
    }

    /**
     * 从游标读取草稿
     */
    private DraftInfo getDraftInfo(Cursor cursor) {
        DraftInfo draftInfo = null;
        if (cursor != null) {
            // Columns are read by fixed position 1 to 5. This relies on the order of
            // DatabaseUtils.getColumnNames placing bizId, bizType, content, time and ext at those
            // indices, so reordering the entry's columns would mix up the fields.
            draftInfo = new DraftInfo();
            // 获取场景ID
            draftInfo.bizId = cursor.getString(1);
            // 获取场景类型
            draftInfo.bizType = cursor.getString(2);
            // 获取草稿内容
            draftInfo.content = cursor.getString(3);
            // 获取草稿时间
            draftInfo.time = cursor.getLong(4);
            // 草稿附加属性读取后不解析
            cursor.getString(5);
            // The stored ext value is read but discarded, so a returned draft always has a null
            // ext.
            draftInfo.ext = null;
        }
        return draftInfo;
    }
}
