/*
 * Keeps circle notices in memory as a list, one store per biz type. It answers two kinds of reads,
 * each sorted by creation time with the newest first: a filter built from column clauses with
 * positional args, and a page of one org's notices since a given time. markRead changes the stored
 * notice objects, so lists already returned see the change. All access to the list holds the
 * store's lock.
 */
package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The circle's notices kept on this device for the run, one store per biz type, newest first.
 * A selection is column clauses ("post_id = ?", "biz_id = ?", "read = ?", "action = ?") joined
 * with " AND ", each with its value in the args, in order.
 */
public class CircleNoticeDataSourceImpl extends BaseCircleDataSourceImpl {
    private static final Map<Integer, CircleNoticeDataSourceImpl> INSTANCES = new HashMap<>();
    private final List<SNNoticeObject> notices = new ArrayList<>();

    public static synchronized CircleNoticeDataSourceImpl getInstance(int bizType) {
        CircleNoticeDataSourceImpl source = INSTANCES.get(bizType);
        if (source == null) {
            source = new CircleNoticeDataSourceImpl();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    public synchronized void bulkMerge(Collection<SNNoticeObject> collection) {
        if (collection != null) {
            for (SNNoticeObject notice : collection) {
                // Duplicates are found by the notice's equals, scanning the whole list, and the
                // first stored copy is kept.
                if (notice != null && !notices.contains(notice)) {
                    notices.add(notice);
                }
            }
        }
    }

    public synchronized List<SNNoticeObject> query(String selection, String[] args, String orderBy) {
        List<SNNoticeObject> result = new ArrayList<>();
        // An empty or null selection gives no clauses, so every notice matches. Clause i is
        // checked against args[i]; a missing arg counts as null and fails. Example: "read = ? AND
        // action = ?" with {"0", "2"} keeps unread notices whose action prints as 2.
        String[] clauses = selection == null || selection.trim().isEmpty() ? new String[0] : selection.split(" AND ");
        for (SNNoticeObject notice : notices) {
            boolean match = true;
            for (int i = 0; i < clauses.length && match; i++) {
                String value = args != null && i < args.length ? args[i] : null;
                match = String.valueOf(columnOf(notice, clauses[i].trim())).equals(value);
            }
            if (match) {
                result.add(notice);
            }
        }
        sortNewestFirst(result);
        return result;
    }

    /** Notices of the org created at or after minCreateAt, a page of pageSize (page 0 first). */
    public synchronized List<SNNoticeObject> query(String bizId, long minCreateAt, int pageNum, int pageSize) {
        List<SNNoticeObject> result = new ArrayList<>();
        for (SNNoticeObject notice : notices) {
            if ((bizId == null || bizId.equals(notice.bizId)) && notice.createAt >= minCreateAt) {
                result.add(notice);
            }
        }
        sortNewestFirst(result);
        // A negative page or size counts as zero. Example: page 2 and size 10 give from 20, so 25
        // matches return entries 20 to 24. A pageSize of 0 or less returns every match, and a page
        // past the end returns an empty list.
        int from = Math.max(0, pageNum) * Math.max(0, pageSize);
        if (pageSize <= 0 || from >= result.size()) {
            return pageSize <= 0 ? result : new ArrayList<SNNoticeObject>();
        }
        return new ArrayList<>(result.subList(from, Math.min(result.size(), from + pageSize)));
    }

    public synchronized void markRead(String postId) {
        for (SNNoticeObject notice : notices) {
            if (String.valueOf(notice.postId).equals(postId)) {
                notice.read = true;
            }
        }
    }

    private static Object columnOf(SNNoticeObject notice, String clause) {
        if (clause.startsWith("post_id")) {
            return notice.postId;
        } else if (clause.startsWith("biz_id")) {
            return notice.bizId;
        } else if (clause.startsWith("read")) {
            // read is compared as the text 1 or 0. Columns are chosen by prefix, so the clause
            // text after the column name is not checked.
            return notice.read ? 1 : 0;
        } else if (clause.startsWith("action")) {
            return notice.action;
        }
        return null;
    }

    private static void sortNewestFirst(List<SNNoticeObject> list) {
        Collections.sort(list, new Comparator<SNNoticeObject>() {
            @Override
            public int compare(SNNoticeObject a, SNNoticeObject b) {
                // Sorts by descending createAt. The sort is stable, so notices with equal times
                // keep their list order.
                return Long.compare(b.createAt, a.createAt);
            }
        });
    }
}
