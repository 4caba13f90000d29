/*
 * Queries the notice data source of the repository's bizType for rows matching a biz id whose read
 * column equals "0", sorted newest first by create_at. It then posts the list to the main thread
 * for the listener.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleNoticeDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;
import com.pnf.dex2jar1;

import java.util.List;

public final class PostNoticeQuery implements Runnable {

    public PostNoticeQuery(CircleNoticeRepository repository, String postId, final ValueCallback2<List<SNNoticeObject>> listener) {
        this.repository = repository;
        this.postId = postId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        StringArrayPool2 poolInstance = StringArrayPool2.getInstance();
        // The two pooled slots fill the placeholders of bizIdColumn AND readColumn, in that order.
        // The postId value binds to biz_id and "0" binds to read. The array goes back to the pool
        // right after the query, so it must not be kept.
        String[] params = poolInstance.get(2);
        params[0] = postId;
        params[1] = "0";
        final List<SNNoticeObject> thisObjectList = CircleNoticeDataSourceImpl.getInstance(repository.bizType)
                                                                .query(CircleNoticeRepository.NoticeColumns.bizIdColumn + " AND " + CircleNoticeRepository.NoticeColumns.readColumn
                                                                        , params, "create_at DESC");
        poolInstance.release(params);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // A null listener is tolerated; the result is then dropped.
                if (listener != null) {
                    listener.onResult(thisObjectList);
                }
            }
        });
    }

    private final CircleNoticeRepository repository;
    private final String postId;
    private final ValueCallback2 listener;
}
