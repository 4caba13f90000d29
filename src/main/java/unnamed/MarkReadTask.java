/*
 * This Runnable calls markRead with the post id on the notice data source for the repository's
 * bizType. It has no callback, so callers get no completion signal.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleNoticeDataSourceImpl;
import com.pnf.dex2jar1;

public final class MarkReadTask implements Runnable {
    public MarkReadTask(CircleNoticeRepository repository, String postId) {
        this.repository = repository;
        this.postId = postId;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleNoticeDataSourceImpl.getInstance(repository.bizType).markRead(postId);
    }

    private final CircleNoticeRepository repository;
    private final String postId;
}
