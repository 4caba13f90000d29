/*
 * Runs two post queries against the local data source on the calling thread and hands both
 * results, in one list, to a callback posted through MainHandler. queryPosts builds a filtered
 * selection and its positional arguments from each SNLoadParamObject, following the same steps as
 * CirclePostRepository.loadPosts but synchronously.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

public final class CirclePostLoadTask implements Runnable {
    final CirclePostRepository repository;
    /**
     * A raw list of SNLoadParamObject. run reads indexes 0 and 1, so it must hold at least two
     * entries.
     */
    final List requests;
    final AsyncCallback callback;

    public CirclePostLoadTask(CirclePostRepository repository, List requests, AsyncCallback callback) {
        this.repository = repository;
        this.requests = requests;
        this.callback = callback;
    }

    /**
     * Returns null for a null param, an empty bizId or a count of zero or less. Each other filter
     * is added only when its field is non-negative, and each argument is appended in the same
     * order as its clause so every ? binds correctly. Example: feedType 2, uid -1, readStatus 0
     * and cursor 1000 give QUERY_BY_BIZID AND QUERY_BY_FEEDTYPE AND QUERY_BY_READSTATUS AND
     * createAt < ? with args [bizId, "2", "0", "1000"].
     */
    private static SNPostResultObject queryPosts(CirclePostRepository repository, final SNLoadParamObject paramObject) {
        SNPostResultObject resultObject = null;
        if (paramObject != null) {
            final List<String> params = new ArrayList<String>();
            boolean valid = true;
            if (TextUtils.isEmpty(paramObject.bizId) || paramObject.count <= 0) {
                valid = false;
            } else {
                params.add(paramObject.bizId);
            }
            final DDStringBuilder sb = new DDStringBuilder();
            if (valid) {
                sb.append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_BIZID);
                if (paramObject.feedType >= 0) {
                    params.add(String.valueOf(paramObject.feedType));
                    sb.append(" AND ").append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_FEEDTYPE);
                }
                if (paramObject.uid >= 0) {
                    params.add(String.valueOf(paramObject.uid));
                    sb.append(" AND ").append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_UID);
                }
                if (paramObject.readStatus >= 0) {
                    params.add(String.valueOf(paramObject.readStatus));
                    sb.append(" AND ").append(CirclePostObjectDataSourceImpl.SQL.QUERY_BY_READSTATUS);
                }
                if (paramObject.cursor >= 0) {
                    params.add(String.valueOf(paramObject.cursor));
                    sb.append(" AND ").append("createAt < ? ");
                }
                final String[] args = params.toArray(new String[params.size()]);

                resultObject = new SNPostResultObject();
                final List<SNPostObject> models = CirclePostObjectDataSourceImpl.getInstance(repository.bizType).load(String.valueOf(paramObject.count), sb.toString(), args, "createAt DESC");
                // hasMore is set to true whatever number of posts comes back.
                resultObject.setHasMore(true);
                resultObject.setPosts(models);
            }
        }
        return resultObject;
    }

    @Override
    public void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        final List<SNPostResultObject> resultObjects = new ArrayList<SNPostResultObject>(2);
        // If the first query returns null, the second result ends up at index 0, so position alone
        // does not tell which request a result answers.
        SNPostResultObject returnObject = queryPosts(repository, (SNLoadParamObject) requests.get(0));
        if (returnObject != null) {
            resultObjects.add(0, returnObject);
        }
        returnObject = queryPosts(repository, (SNLoadParamObject) requests.get(1));
        if (returnObject != null) {
            resultObjects.add(returnObject);
        }
        // The callback receives the list even when both queries returned null, in which case it is
        // empty.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                callback.onDataReceived(resultObjects);
            }
        });
    }
}
