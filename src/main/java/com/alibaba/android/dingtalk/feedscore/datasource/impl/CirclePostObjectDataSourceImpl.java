/*
 * Keeps circle posts in memory, keyed by post id, one store per biz type. Reads and deletes are
 * driven by a small where language: clauses joined by " AND ", filled from args by position. The
 * SQL constants print as their clause, so callers build a where by concatenating them. Async
 * writes and deletes queue on the shared single worker thread and run in submission order, and
 * every map access holds the store's lock.
 */
package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The posts of the circle kept on this device for the run, one store per biz type. Queries are
 * the clauses of {@link SQL} joined with " AND " (and "createAt < ?"), each with its value in
 * the args, in order; posts come newest first.
 */
public class CirclePostObjectDataSourceImpl extends BaseCircleDataSourceImpl {
    private static final Map<Integer, CirclePostObjectDataSourceImpl> INSTANCES = new HashMap<>();
    private final Map<Long, SNPostObject> posts = new LinkedHashMap<>();

    public static synchronized CirclePostObjectDataSourceImpl getInstance(int bizType) {
        CirclePostObjectDataSourceImpl source = INSTANCES.get(bizType);
        if (source == null) {
            source = new CirclePostObjectDataSourceImpl();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    public enum SQL {
        QUERY_BY_BIZID("bizId = ?"),
        QUERY_BY_FEEDTYPE("feedType = ?"),
        QUERY_BY_POSTID("postId = ?"),
        QUERY_BY_READSTATUS("readStatus = ?"),
        QUERY_BY_UID("uid = ?");

        final String clause;

        SQL(String clause) {
            this.clause = clause;
        }

        @Override
        public String toString() {
            return clause;
        }
    }

    public synchronized void bulkMerge(Collection<SNPostObject> collection) {
        if (collection != null) {
            for (SNPostObject post : collection) {
                if (post != null) {
                    // A post id already stored is replaced by the newer object but keeps its first
                    // place in the insertion order.
                    posts.put(post.postId, post);
                }
            }
        }
    }

    public void bulkMergeAsync(Collection<SNPostObject> collection) {
        // Copied so later changes to the caller's list do not reach the queued merge.
        final List<SNPostObject> copy = collection == null ? null : new ArrayList<>(collection);
        startWork(new Runnable() {
            @Override
            public void run() {
                bulkMerge(copy);
            }
        });
    }

    public void savePostsAsync(List<SNPostObject> list) {
        bulkMergeAsync(list);
    }

    public synchronized List<SNPostObject> load(String limit, String where, String[] args, String orderBy) {
        List<SNPostObject> result = new ArrayList<>();
        for (SNPostObject post : posts.values()) {
            if (matches(post, where, args)) {
                result.add(post);
            }
        }
        Collections.sort(result, new Comparator<SNPostObject>() {
            @Override
            public int compare(SNPostObject a, SNPostObject b) {
                return Long.compare(b.createAt, a.createAt);
            }
        });
        // A limit that is null or not a number falls back to the match count, and a negative limit
        // keeps every match. Example: limit "5" with 8 matches returns the 5 newest.
        int max = parseInt(limit, result.size());
        return max >= 0 && result.size() > max ? new ArrayList<>(result.subList(0, max)) : result;
    }

    public synchronized void delete(SQL sql, String[] args) {
        // String.valueOf gives the constant's clause, such as "postId = ?". The lock taken here is
        // the same one delete(Object, ...) takes, which Java lets a thread take again.
        delete(String.valueOf(sql), args);
    }

    public void delete(Object where, String[] args) {
        synchronized (this) {
            Iterator<SNPostObject> it = posts.values().iterator();
            while (it.hasNext()) {
                if (matches(it.next(), String.valueOf(where), args)) {
                    it.remove();
                }
            }
        }
    }

    public void deleteAsync(final SQL sql, final String[] args) {
        // The args are cloned so the caller can reuse its array once the job is queued.
        final String[] copy = args == null ? null : args.clone();
        startWork(new Runnable() {
            @Override
            public void run() {
                delete(sql, copy);
            }
        });
    }

    public void deleteAsync(long postId) {
        deleteAsync(SQL.QUERY_BY_POSTID, new String[]{String.valueOf(postId)});
    }

    public void deleteAsync(String bizId, int feedType) {
        startWork(new Runnable() {
            @Override
            public void run() {
                // Clause order and arg order must agree: bizId first, feedType second.
                delete(SQL.QUERY_BY_BIZID + " AND " + SQL.QUERY_BY_FEEDTYPE, new String[]{bizId, String.valueOf(feedType)});
            }
        });
    }

    public void deleteAsync(String bizId, int feedType, long uid) {
        startWork(new Runnable() {
            @Override
            public void run() {
                delete(SQL.QUERY_BY_BIZID + " AND " + SQL.QUERY_BY_FEEDTYPE + " AND " + SQL.QUERY_BY_UID,
                        new String[]{bizId, String.valueOf(feedType), String.valueOf(uid)});
            }
        });
    }

    public void updateReadStatusAsync(final SNPostObject post, final int readStatus) {
        startWork(new Runnable() {
            @Override
            public void run() {
                synchronized (CirclePostObjectDataSourceImpl.this) {
                    // Only the stored post with the same id is changed, not the object passed in;
                    // nothing happens if that id is not stored.
                    SNPostObject stored = post == null ? null : posts.get(post.postId);
                    if (stored != null) {
                        stored.readStatus = readStatus;
                    }
                }
            }
        });
    }

    static boolean matches(SNPostObject post, String where, String[] args) {
        // An empty or null where matches every post.
        if (where == null || where.trim().isEmpty()) {
            return true;
        }
        String[] clauses = where.split(" AND ");
        for (int i = 0; i < clauses.length; i++) {
            String clause = clauses[i].trim();
            String value = args != null && i < args.length ? args[i] : null;
            if (clause.startsWith("createAt < ")) {
                // createAt is compared as a number. An arg that does not parse becomes
                // Long.MIN_VALUE, which no createAt is below, so the clause then matches nothing.
                // Example: "createAt < ?" with {"1000"} keeps posts made before 1000.
                if (!(post.createAt < parseLong(value))) {
                    return false;
                }
            } else if (!String.valueOf(fieldOf(post, clause)).equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static Object fieldOf(SNPostObject post, String clause) {
        if (clause.equals(SQL.QUERY_BY_BIZID.clause)) {
            return post.bizId;
        } else if (clause.equals(SQL.QUERY_BY_FEEDTYPE.clause)) {
            return post.feedType;
        } else if (clause.equals(SQL.QUERY_BY_POSTID.clause)) {
            return post.postId;
        } else if (clause.equals(SQL.QUERY_BY_READSTATUS.clause)) {
            return post.readStatus;
        } else if (clause.equals(SQL.QUERY_BY_UID.clause)) {
            // A post without an author has no uid, so it prints as "null".
            return post.author == null ? null : post.author.uid;
        }
        return null;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
