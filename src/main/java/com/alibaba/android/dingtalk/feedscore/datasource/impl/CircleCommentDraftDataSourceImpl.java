package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.draft.CommentDraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The comment drafts kept on this device for the run, one store per biz type: a quick cache of
 * the drafts shown lately, and the stored drafts keyed by their combined id. A query takes the
 * combined id in args[0]; QUERY_BY_POSTID deletes every draft of a post.
 */
public class CircleCommentDraftDataSourceImpl extends BaseCircleDataSourceImpl {
    private static final Map<Integer, CircleCommentDraftDataSourceImpl> INSTANCES = new HashMap<>();
    private final Map<String, CommentDraft> cache = new HashMap<>();
    private final Map<String, CommentDraft> drafts = new LinkedHashMap<>();

    /** The draft store of the biz type, made on first use. */
    public static synchronized CircleCommentDraftDataSourceImpl getInstance(int value) {
        CircleCommentDraftDataSourceImpl source = INSTANCES.get(value);
        if (source == null) {
            source = new CircleCommentDraftDataSourceImpl();
            INSTANCES.put(value, source);
        }
        return source;
    }

    public enum SQL {
        QUERY_BY_POSTID
    }

    public synchronized CommentDraft getFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public synchronized void save2Cache(String key, CommentDraft draft) {
        if (key != null && draft != null) {
            cache.put(key, draft);
        }
    }

    /** The stored draft whose combined id is args[0]. */
    public synchronized List<CommentDraft> query(Object sql, String[] args) {
        List<CommentDraft> result = new ArrayList<>();
        CommentDraft draft = args != null && args.length > 0 && args[0] != null ? drafts.get(args[0]) : null;
        if (draft != null) {
            result.add(draft);
        }
        return result;
    }

    public synchronized void bulkMerge(Collection<CommentDraft> collection) {
        if (collection != null) {
            for (CommentDraft draft : collection) {
                if (draft != null && !TextUtils.isEmpty(draft.combinedId)) {
                    drafts.put(draft.combinedId, draft);
                }
            }
        }
    }

    public void bulkMergeAsync(Collection<CommentDraft> collection) {
        final List<CommentDraft> copy = collection == null ? null : new ArrayList<>(collection);
        startWork(new Runnable() {
            @Override
            public void run() {
                bulkMerge(copy);
            }
        });
    }

    /** Drops the draft from the cache and the store. */
    public synchronized void deleteDraft(CommentDraft draft) {
        if (draft != null && draft.combinedId != null) {
            cache.remove(draft.combinedId);
            drafts.remove(draft.combinedId);
        }
    }

    /** Drops every draft of the post whose id is args[0]. */
    public void delete(Object sql, String[] args) {
        String postId = args != null && args.length > 0 ? args[0] : null;
        if (postId == null) {
            return;
        }
        synchronized (this) {
            removeByPost(cache.values().iterator(), postId);
            removeByPost(drafts.values().iterator(), postId);
        }
    }

    public void deleteAsync(final Object sql, String[] args) {
        final String[] copy = args == null ? null : args.clone();
        startWork(new Runnable() {
            @Override
            public void run() {
                delete(sql, copy);
            }
        });
    }

    private static void removeByPost(Iterator<CommentDraft> it, String postId) {
        while (it.hasNext()) {
            if (postId.equals(it.next().getPostId())) {
                it.remove();
            }
        }
    }
}
