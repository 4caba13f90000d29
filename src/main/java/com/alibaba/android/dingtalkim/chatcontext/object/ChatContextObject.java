/*
 * In-memory chat context for one conversation, type and language. fromIdl converts a server
 * ChatContextModel into this object. toEntity turns it into a ChatContextEntity row with the
 * entrance tip as JSON, and toEntry does that for a whole collection.
 */
package com.alibaba.android.dingtalkim.chatcontext.object;

import com.alibaba.android.dingtalkim.chatcontext.ChatContextEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import unnamed.AppUtils;
import unnamed.ChatContextModel;
import unnamed.DBEntity;
import unnamed.DBObject;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

public class ChatContextObject implements DBObject, Serializable {

    private static final long serialVersionUID = 9195299705064860098L;

    public String cid;
    public String type;
    public String language;
    public long version;
    public long cacheExpiredMillis;
    public ChatEntranceTipObject entranceTipObject;

    /**
     * Returns null for a null model. Language is not read from the model but taken from the app's
     * current language at conversion time, so the same server data converted under another
     * language gets another language key. version and cacheExpiredMillis go through
     * NumberUtils.getLongValue with 0 as the fallback.
     */
    public static ChatContextObject fromIdl(String type, String conversationId, ChatContextModel model) {

        if (model == null) {
            return null;
        }

        ChatContextObject contextObject = new ChatContextObject();
        contextObject.cid = conversationId;
        contextObject.type = type;
        contextObject.language = AppUtils.getCurrentLanguage();
        contextObject.version = NumberUtils.getLongValue(model.version, 0L);
        contextObject.cacheExpiredMillis = NumberUtils.getLongValue(model.cacheExpiredMillis, 0L);
        contextObject.entranceTipObject = ChatEntranceTipObject.fromIdl(model.entranceTip);

        return contextObject;
    }

    /**
     * Empty input gives an immutable empty list; entities that come back null are skipped, so the
     * result can be shorter than the input.
     */
    public static Collection<DBEntity> toEntry(Collection<ChatContextObject> objects) {
        if (ListUtils.isEmpty(objects)) {
            return Collections.emptyList();
        }

        Collection<DBEntity> result = new ArrayList<>();

        for (ChatContextObject model : objects) {
            DBEntity entry = model.toEntity();
            if (entry != null) {
                result.add(entry);
            }
        }

        return result;
    }

    @Override
    public DBEntity toEntity() {
        ChatContextEntity entity = new ChatContextEntity();
        entity.cid = cid;
        entity.type = type;
        entity.language = language;
        entity.version = version;
        entity.cacheExpiredMillis = cacheExpiredMillis;
        // Mirrors ChatContextEntity.toObject, which parses this string back into a
        // ChatEntranceTipObject.
        entity.entranceTipObject = JsonUtils.toJson(entranceTipObject);

        return entity;
    }

    @Override
    public String toString() {
        return AppStringUtils.concat("ChatContextObject{",
                "cid='", cid, "'",
                ", type='", type, "'",
                ", language='", language, "'",
                ", version=", String.valueOf(version),
                ", cacheExpiredMillis=", String.valueOf(cacheExpiredMillis),
                ", entranceTipObject=", entranceTipObject != null ? entranceTipObject.toString() : "",
                "}");
    }
}
