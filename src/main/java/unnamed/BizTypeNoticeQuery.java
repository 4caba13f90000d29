/*
 * Queries the notice data source of the repository's bizType for rows whose action matches the
 * given type, sorted newest first by create_at. It then posts the list to the main thread for the
 * listener.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.CircleNoticeDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNNoticeObject;
import com.pnf.dex2jar1;

import java.util.List;

public final class BizTypeNoticeQuery implements Runnable {
    public BizTypeNoticeQuery(CircleNoticeRepository repository, int type, final ValueCallback2<List<SNNoticeObject>> listener) {
        this.repository = repository;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        StringArrayPool2 poolInstance = StringArrayPool2.getInstance();
        // A one-slot pooled array fills the single placeholder in actionColumn. It goes back to
        // the pool right after the query, so the array must not be kept past that call.
        String[] params = poolInstance.get(1);
        params[0] = String.valueOf(type);
        final List<SNNoticeObject> thisObjectList = CircleNoticeDataSourceImpl.getInstance(repository.bizType).query(CircleNoticeRepository.NoticeColumns.actionColumn, params, "create_at DESC");
        poolInstance.release(params);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // A null listener is allowed; the queried list is then simply dropped.
                if (listener != null) {
                    listener.onResult(thisObjectList);
                }
            }
        });
    }

    private final CircleNoticeRepository repository;
    private final int type;
    private final ValueCallback2 listener;
}
