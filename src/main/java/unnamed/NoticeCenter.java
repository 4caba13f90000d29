package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The circle notices (comments, likes and the like on posts) received for one business type, kept
 * in memory newest last; a deleted post's notices go with it.
 */
public final class NoticeCenter {
    private static final SparseArray<NoticeCenter> CENTERS = new SparseArray<NoticeCenter>();
    private final List<SNNoticeObject> notices = new ArrayList<SNNoticeObject>();

    private NoticeCenter() {
    }

    public static NoticeCenter getInstance(int bizType) {
        synchronized (CENTERS) {
            NoticeCenter center = CENTERS.get(bizType);
            if (center == null) {
                center = new NoticeCenter();
                CENTERS.put(bizType, center);
            }
            return center;
        }
    }

    public synchronized void addNotices(List<SNNoticeObject> received) {
        if (received != null) {
            for (SNNoticeObject notice : received) {
                if (notice != null) {
                    notices.add(notice);
                }
            }
        }
    }

    /** Drops the notices of the post in the org (bizId). */
    public synchronized void deleteNotices(String bizId, long postId) {
        for (Iterator<SNNoticeObject> it = notices.iterator(); it.hasNext(); ) {
            SNNoticeObject notice = it.next();
            if (notice.postId == postId && TextUtils.equals(notice.bizId, bizId)) {
                it.remove();
            }
        }
    }
}
