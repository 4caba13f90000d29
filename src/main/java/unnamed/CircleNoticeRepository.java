/*
 * Holds a bizType that selects which notice data source instance is used, and offers an
 * asynchronous paged query. The work runs through BaseCircleDataSourceImpl.startWork, and the
 * result is posted back to the main thread. The NoticeColumns constants are WHERE fragments, each
 * with a question-mark placeholder; the query tasks pair them with pooled string parameter arrays.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleNoticeDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;
import com.pnf.dex2jar1;

import java.util.List;

public final class CircleNoticeRepository {

    /**
     * This field is public and mutable. The query tasks and queryNotices read it only when they
     * run, so changing it sends work queued later to another data source instance.
     */
    public int bizType;

    public CircleNoticeRepository(int type) {
        this.bizType = type;
    }

    public final void queryNotices(String bizId, long minCreateAt, int pageNum, int pageSize, final ValueCallback2<List<SNNoticeObject>> listener) {
        final CircleNoticeRepository self = this;
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                final List<SNNoticeObject> thisObjectList = CircleNoticeDataSourceImpl.getInstance(self.bizType).query(bizId, minCreateAt, pageNum, pageSize);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // Unlike the task classes, this path does not null-check the listener, so
                        // callers must pass one.
                        listener.onResult(thisObjectList);
                    }
                });
            }
        });
    }

    public interface NoticeColumns {
        String postIdColumn = BaseCircleDataSourceImpl.buildSqlWithQuestionMarkInColumn("post_id");
        String bizIdColumn = BaseCircleDataSourceImpl.buildSqlWithQuestionMarkInColumn("biz_id");
        String readColumn = BaseCircleDataSourceImpl.buildSqlWithQuestionMarkInColumn("read");
        String actionColumn = BaseCircleDataSourceImpl.buildSqlWithQuestionMarkInColumn("action");
    }
}
