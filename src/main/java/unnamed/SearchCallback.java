/*
 * Runs after account preparation succeeds and sends a keyword search RPC for a SearchTaskRunnable.
 * onSuccess reads the keyword, start, size, activity and final callback from the runnable's
 * SearchListCallback. It wraps that callback in a SearchResultCallback, then in an EventButler
 * callback tied to the activity, and passes it to dentryFacade.search. A preparation failure posts
 * null to the original callback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.ArrayList;
import java.util.List;

final class SearchCallback extends SimpleCallback {
    final SearchTaskRunnable taskRunnable;

    SearchCallback(SearchTaskRunnable runnable) {
        taskRunnable = runnable;
    }

    @Override
    public final void onSuccess(Void data) {
        AccountUtils.onPrepared();

        ConversationSpaceIdFetcher instance = ConversationSpaceIdFetcher.getInstance();
        List conversationId = taskRunnable.list;
        String keyword = taskRunnable.listCallback.keyword;
        int start = taskRunnable.listCallback.start;
        int size = taskRunnable.listCallback.size;
        AsyncCallback eventListener = taskRunnable.listCallback.callback;
        // activity参数，传递过来的
        Activity activity = taskRunnable.listCallback.activity;

        // 拼装搜索以后的结果回调函数
        eventListener = new SearchResultCallback(eventListener, keyword, start);
        // The search call receives the wrapper returned by EventButler, not the
        // SearchResultCallback itself.
        eventListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(eventListener, AsyncCallback.class, activity);

        // 发送搜索RPC
        AsyncCallback eventListener2 = eventListener;
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.keyword = keyword;
        searchRequest.start = start;
        searchRequest.size = size;
        List<Long> arrayList = new ArrayList<>();
        if (arrayList.size() > 0) {
            searchRequest.ids = arrayList;
        }
        searchRequest.type = 3;
        if (0 > 0) {
            searchRequest.id = Long.toString(0);
        }
        PerfMonitor.record(MonitorPriority.High, "CSpace.RPC", "search");
        instance.dentryFacade.search(searchRequest, new ConversationSpaceIdFetcher$16(instance, keyword, conversationId, start, size, 0L, 3, eventListener2));
    }

    @Override
    public final void onDataReceived(Object data) {
        onSuccess((Void) data);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        // Failure posts null to the caller's callback through MainHandler, so the search ends with
        // no results.
        SearchCallbacks.postResult(taskRunnable.listCallback.callback, null);
    }
}
