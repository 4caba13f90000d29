/*
 * Maps one chat toolbar to a row of the tb_chat_toolbar table and back. toDBEntry flattens a
 * ToolbarObject for a conversation id and language and stores its item list as a JSON string.
 * fromDB rebuilds the object by parsing that string. Expiry time and version are copied as plain
 * longs in both directions.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.db;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.JsonUtils;

/**
 * 聊天工具栏视图实体类
 * 工具栏内容是多语言的，需要按语言存储
 */

@DBTable(name = "tb_chat_toolbar")
public class ToolbarEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_chat_toolbar";
    static final String COLUMN_CID = "cid";
    static final String COLUMN_LANGUAGE = "language";
    static final String COLUMN_EXPIRE_TIME = "expire_time";
    static final String COLUMN_VERSION = "version";
    static final String COLUMN_ITEMS = "items";

    /**
     * The unique index toolbar_id lists only the cid column, at position 1.
     */
    @DBColumn(name = COLUMN_CID, sort = 1, uniqueIndexName = "toolbar_id:1")
    public String cid;
    @DBColumn(name = COLUMN_LANGUAGE, sort = 2)
    public String language;
    @DBColumn(name = COLUMN_EXPIRE_TIME, sort = 3)
    public long expireTime;
    @DBColumn(name = COLUMN_VERSION, sort = 4)
    public long version;
    @DBColumn(name = COLUMN_ITEMS, sort = 5)
    public String items;

    public static ToolbarEntry toDBEntry(String cid, String language, ToolbarObject toolbarObject) {

        // An empty cid or a null toolbar yields null instead of an entry; a null language is not
        // checked and is stored as is.
        if (TextUtils.isEmpty(cid) || toolbarObject == null) {
            return null;
        }

        ToolbarEntry dbEntity = new ToolbarEntry();
        dbEntity.cid = cid;
        dbEntity.language = language;
        dbEntity.expireTime = toolbarObject.mCacheExpiredMs;
        dbEntity.version = toolbarObject.mVersion;
        dbEntity.items = JsonUtils.toJson(toolbarObject.mItems);

        return dbEntity;
    }

    /**
     * Only expiry, version and items come back; cid and language stay on the entry and are not set
     * on the returned ToolbarObject.
     */
    public static ToolbarObject fromDB(ToolbarEntry entry) {
        if (entry == null) {
            return null;
        }

        ToolbarObject to = new ToolbarObject();
        to.mCacheExpiredMs = entry.expireTime;
        to.mVersion = entry.version;
        to.mItems = JsonUtils.parseArray(entry.items, ToolbarItemObject.class);

        return to;
    }

    /**
     * Puts every column field back to its Java default: null for the strings and 0 for the longs.
     */
    public void reset() {
        cid = null;
        language = null;
        expireTime = 0;
        version = 0;
        items = null;
    }

}
