/*
 * Database row form of a ChatContextObject in tb_chat_context, one row per conversation, context
 * type and language. ChatContextObject.toEntity builds this row and serializes the entrance tip to
 * JSON. toObject here reverses that by parsing the JSON back into a ChatEntranceTipObject.
 * toString prints every column, with the tip as its raw JSON text.
 */
package com.alibaba.android.dingtalkim.chatcontext;

import com.alibaba.android.dingtalkim.chatcontext.object.ChatContextObject;
import com.alibaba.android.dingtalkim.chatcontext.object.ChatEntranceTipObject;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import java.io.Serializable;

import unnamed.DBEntity;
import unnamed.DBObject;
import unnamed.JsonUtils;
import unnamed.AppStringUtils;

@DBTable(name = "tb_chat_context")
public class ChatContextEntity implements DBEntity, Serializable {

    private static final long serialVersionUID = 2721868324139243750L;

    public static final String TABLE_NAME = "tb_chat_context";

    public static final String COLUMN_CID = "cid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_EXPIRE = "cacheExpiredMillis";
    public static final String COLUMN_ENTRANCE_TIP = "entranceTipObject";

    /**
     * cid, type and language are positions 1, 2 and 3 of the unique index index_type_cid_language,
     * so a row is identified by all three together, not by cid alone.
     */
    @DBColumn(name = COLUMN_CID, sort = 1, uniqueIndexName = "index_type_cid_language:1")
    public String cid;
    @DBColumn(name = COLUMN_TYPE, sort = 2, uniqueIndexName = "index_type_cid_language:2")
    public String type;
    @DBColumn(name = COLUMN_LANGUAGE, sort = 3, uniqueIndexName = "index_type_cid_language:3")
    public String language;
    @DBColumn(name = COLUMN_VERSION, sort = 4)
    public long version;
    @DBColumn(name = COLUMN_EXPIRE, sort = 5)
    public long cacheExpiredMillis;
    @DBColumn(name = COLUMN_ENTRANCE_TIP, sort = 6)
    public String entranceTipObject;

    /**
     * Copies each column straight across; only entranceTipObject needs conversion, from JSON text
     * into a ChatEntranceTipObject.
     */
    @Override
    public DBObject toObject() {

        ChatContextObject object = new ChatContextObject();
        object.cid = cid;
        object.type = type;
        object.language = language;
        object.version = version;
        object.cacheExpiredMillis = cacheExpiredMillis;
        object.entranceTipObject = JsonUtils.fromJson(entranceTipObject, ChatEntranceTipObject.class);
        return object;
    }

    @Override
    public String toString() {
        return AppStringUtils.concat("ChatContextEntity{", "cid='", cid, "'", ", type='", type, "'",
                ", language='", language, "'",
                ", version=", String.valueOf(version),
                ", cacheExpiredMillis=", String.valueOf(cacheExpiredMillis),
                ", entranceTipObject='", entranceTipObject, "'",
                "}");
    }
}
