/*
 * First step of the keyword search: it holds the keyword, start, size, final callback and
 * activity, and receives a list. A non-empty list is handed to a SearchTaskRunnable started
 * through Aether. A null or empty list, or an exception, posts null to the final callback instead.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.aether.api.Aether;

import java.util.List;

/**
 * 执行关键字搜索任务并处理结果
 */
public final class SearchListCallback implements AsyncCallback {
    final String keyword;
    final int start;
    final int size;
    final AsyncCallback callback;
    final Activity activity;

    public SearchListCallback(String key, int startIndex, int size, AsyncCallback callback, Activity activity) {
        this.keyword = key;
        this.start = startIndex;
        this.size = size;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object data) {
        List list = (List) data;
        if (list != null && list.size() > 0) {
            Aether.b().start(new SearchTaskRunnable(this, list));
        } else {
            SearchCallbacks.postResult(callback, null);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onException(String code, String reason) {
        SearchCallbacks.postResult(callback, null);
    }
}
