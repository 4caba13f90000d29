/*
 * Keeps circle comments in memory, one store per biz type, keyed by comment id in insertion order.
 * Writes arrive directly or as jobs on the shared single worker thread. Reads select the comments
 * whose post id or comment id, printed as decimal text, equals args[0]. Every public method that
 * touches the map locks the store, so worker jobs and caller reads do not interleave.
 */
package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments of circle posts kept on this device for the run, one store per biz type. A query
 * is one clause of {@link SQL} with its value in args[0].
 */
public class CircleCommentDataSourceImpl extends BaseCircleDataSourceImpl {
    private static final Map<Integer, CircleCommentDataSourceImpl> INSTANCES = new HashMap<>();
    private final Map<Long, SNCommentObject> comments = new LinkedHashMap<>();

    /**
     * Class-locked so that two first calls for the same biz type share one store instead of each
     * making its own.
     */
    public static synchronized CircleCommentDataSourceImpl getInstance(int bizType) {
        CircleCommentDataSourceImpl source = INSTANCES.get(bizType);
        if (source == null) {
            source = new CircleCommentDataSourceImpl();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    public enum SQL {
        QUERY_BY_POSTID("postId = ?"),
        QUERY_BY_COMMENT_ID("commentId = ?");

        final String clause;

        SQL(String clause) {
            this.clause = clause;
        }

        @Override
        public String toString() {
            return clause;
        }
    }

    public synchronized void bulkMerge(Collection<SNCommentObject> collection) {
        if (collection != null) {
            for (SNCommentObject comment : collection) {
                if (comment != null) {
                    // A comment id already stored is replaced by the newer object but keeps its
                    // first place in the insertion order; null entries are skipped.
                    comments.put(comment.commentId, comment);
                }
            }
        }
    }

    public void bulkMergeAsync(Collection<SNCommentObject> collection) {
        // Copied before queuing so later changes to the caller's collection cannot reach the job,
        // which runs after any earlier queued jobs.
        final List<SNCommentObject> copy = collection == null ? null : new ArrayList<>(collection);
        startWork(new Runnable() {
            @Override
            public void run() {
                bulkMerge(copy);
            }
        });
    }

    public synchronized List<SNCommentObject> query(SQL sql, String[] args) {
        List<SNCommentObject> result = new ArrayList<>();
        for (SNCommentObject comment : comments.values()) {
            if (matches(comment, sql, args)) {
                result.add(comment);
            }
        }
        return result;
    }

    public synchronized void delete(SQL sql, String[] args) {
        Iterator<SNCommentObject> it = comments.values().iterator();
        while (it.hasNext()) {
            if (matches(it.next(), sql, args)) {
                it.remove();
            }
        }
    }

    public void deleteAsync(final SQL sql, String[] args) {
        final String[] copy = args == null ? null : args.clone();
        startWork(new Runnable() {
            @Override
            public void run() {
                delete(sql, copy);
            }
        });
    }

    private static boolean matches(SNCommentObject comment, SQL sql, String[] args) {
        // Without args, value is null and no id matches. Only QUERY_BY_POSTID reads the post id;
        // any other sql, null included, reads the comment id. Example: postId 42 matches {"42"}
        // but not {"042"}.
        String value = args != null && args.length > 0 ? args[0] : null;
        long id = sql == SQL.QUERY_BY_POSTID ? comment.postId : comment.commentId;
        return String.valueOf(id).equals(value);
    }
}
