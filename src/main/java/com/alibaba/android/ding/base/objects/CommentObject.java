package com.alibaba.android.ding.base.objects;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/** A comment on a ding: who wrote it, when, and its text. Kept as JSON beside the ding. */
public class CommentObject implements Serializable {
    private static final Gson GSON = new Gson();

    public long commentId;
    public long dingId;
    public long senderUid;
    public String content;
    public long createdAt;

    /** Null for empty text. */
    public static CommentObject fromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, CommentObject.class);
    }

    public static String toJson(CommentObject comment) {
        return comment == null ? null : GSON.toJson(comment);
    }
}
