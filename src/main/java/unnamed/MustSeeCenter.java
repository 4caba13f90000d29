package unnamed;

import android.util.SparseArray;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadPreviewObject;

/**
 * The must-see (unread posts) state of one business type's feed, kept in memory: the latest
 * read preview that arrived and where it came from.
 */
public final class MustSeeCenter {
    private static final SparseArray<MustSeeCenter> CENTERS = new SparseArray<MustSeeCenter>();

    private SNPostReadPreviewObject postReadPreview;
    private int postReadPreviewSource;

    private MustSeeCenter() {
    }

    public static MustSeeCenter getInstance(int bizType) {
        synchronized (CENTERS) {
            MustSeeCenter center = CENTERS.get(bizType);
            if (center == null) {
                center = new MustSeeCenter();
                CENTERS.put(bizType, center);
            }
            return center;
        }
    }

    /** Keeps the preview; source tells where it came from (2: the sync channel). */
    public synchronized void setPostReadPreview(SNPostReadPreviewObject preview, int source) {
        this.postReadPreview = preview;
        this.postReadPreviewSource = source;
    }
}
