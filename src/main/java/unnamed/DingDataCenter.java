package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dings that this device holds and their states: the ding lists that the screens watch (in
 * order, newest first, and the others beside them), the saved dings and states that pages load
 * from, and the unread comment reminds. Changes are told to the lists' watchers and, for
 * confirmations, to the confirm listeners; results go to the caller's callback.
 */
public class DingDataCenter {
    /** How many dings one page loads. */
    static final int PAGE_SIZE = 50;

    private static final DingDataCenter INSTANCE = new DingDataCenter();

    final DingOrderedSet dings = new DingOrderedSet();
    final DingStateCache cache = new DingStateCache();
    final CommentRemindCache commentRemindCache = new CommentRemindCache();
    final DingDataStore store = new DingDataStore();
    final DingRemoteDataSource remoteDataSource = new DingRemoteDataSource();
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    final List<DingConfirmListener> confirmListeners = new CopyOnWriteArrayList<>();
    /** Hears the confirmations that the store's thread hands on; null when nobody listens. */
    DingConfirmListener listener;
    volatile boolean loading;

    public static DingDataCenter getInstance() {
        return INSTANCE;
    }

    // ---- results ----

    void notifySuccess(AsyncCallback callback, Object data) {
        if (callback != null) {
            callback.onDataReceived(data);
        }
    }

    void notifySuccess(Callback callback, Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    void notifyFailure(AsyncCallback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    void notifyFailure(Callback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    // ---- listeners ----

    public void addConfirmListener(DingConfirmListener confirmListener) {
        if (confirmListener != null && !confirmListeners.contains(confirmListener)) {
            confirmListeners.add(confirmListener);
            listener = confirmListener;
        }
    }

    public void removeConfirmListener(DingConfirmListener confirmListener) {
        confirmListeners.remove(confirmListener);
        listener = confirmListeners.isEmpty() ? null : confirmListeners.get(0);
    }

    public void addDataSetObserver(IDataDingProvider.DataSetType type, ObjectDing.DataSetListener observer) {
        store.addObserver(type, observer);
    }

    public void removeDataSetObserver(IDataDingProvider.DataSetType type, ObjectDing.DataSetListener observer) {
        store.removeObserver(type, observer);
    }

    /** Tells the watchers of the ding lists what they now hold. */
    void notifyDataChanged() {
        store.notifyDataSetChanged(IDataDingProvider.DataSetType.DingAll, new ArrayList<ObjectDing>(dings), dings.getOrderless());
    }

    // ---- the held dings ----

    public ObjectDing findDing(String dingId) {
        return dings.findInOrderlyAndOrderless(dingId);
    }

    public boolean hasDing(String dingId) {
        return findDing(dingId) != null;
    }

    /** Takes in a new or changed ding: the held copy takes its content, or it joins the lists; it is saved. */
    public void updateDing(ObjectDing ding) {
        if (!DingChecks.isValidDing(ding)) {
            return;
        }
        ObjectDing held = findDing(ding.getDingId());
        if (held != null && held != ding) {
            held.updateFrom(ding);
            ding = held;
        }
        dings.addToOrderlyOrOrderless(Collections.singletonList(ding));
        cache.saveAll(Collections.singletonList(ding));
        notifyDataChanged();
    }

    /** A ding that moved to the recycle bin leaves the ordered list. */
    void deleteDing(ObjectDing ding) {
        if (ding != null) {
            ding.setOperationStatus(ObjectDing.DingOperationStatus.DELETED);
            dings.addToOrderlyOrOrderless(Collections.singletonList(ding));
        }
    }

    void removeDing(ObjectDing ding) {
        if (ding != null) {
            dings.removeAll(Collections.singletonList(ding));
        }
    }

    /** Forgets the dings for good (cleared from the recycle bin). */
    void removeDingIds(List<Long> dingIds) {
        if (dingIds == null || dingIds.isEmpty()) {
            return;
        }
        removeDings(dingIds);
        cache.removeAll(dingIds);
        notifyDataChanged();
    }

    /** Drops the dings from the held lists (the local store keeps them until it is cleared too). */
    void removeDings(List<Long> dingIds) {
        if (dingIds == null || dingIds.isEmpty()) {
            return;
        }
        List<ObjectDing> gone = new ArrayList<>();
        for (Long id : dingIds) {
            ObjectDing ding = findDing(String.valueOf(id));
            if (ding != null) {
                gone.add(ding);
            }
        }
        dings.removeAll(gone);
    }

    /** The held dings that the ids name (as numbers or text), in the ids' order; ids of no held ding are left out. */
    List<ObjectDing> collectResults(List dingIds) {
        List<ObjectDing> found = new ArrayList<>();
        if (dingIds != null) {
            for (Object id : dingIds) {
                ObjectDing ding = id == null ? null : findDing(String.valueOf(id));
                if (ding != null) {
                    found.add(ding);
                }
            }
        }
        return found;
    }

    /** A change of a ding's unconfirmed count failed on the server: the count it had comes back. */
    void restoreRange(long dingId, int count) {
        ObjectDing ding = findDing(String.valueOf(dingId));
        if (ding != null) {
            ding.setUnconfirmedCount(count);
            notifyDataChanged();
        }
    }

    // ---- loading ----

    /** The held dings of the query's set, in order then the others, at most its limit. */
    public void queryDings(DingQuery query, AsyncCallback callback) {
        List<ObjectDing> all = dings.getOrderlyAndOrderless();
        int limit = query == null ? 0 : query.limit;
        notifySuccess(callback, limit > 0 && all.size() > limit ? new ArrayList<>(all.subList(0, limit)) : all);
    }

    /**
     * Starts showing the dings: the newest page from the server joins the lists and is saved;
     * when the server can't be reached, the saved dings are shown. The watchers then hear the lists.
     */
    public void startSync() {
        if (loading) {
            return;
        }
        loading = true;
        remoteDataSource.retrieveAllDings(null, PAGE_SIZE, true, new AsyncCallback<List<ObjectDing>>() {
            @Override
            public void onDataReceived(List<ObjectDing> data) {
                takeIn(data);
                finishLoad();
            }

            @Override
            public void onException(String code, String reason) {
                loadDingsUpTo(DingDataCenter.this, PAGE_SIZE, null);
                finishLoad();
            }

            @Override
            public void onProgress(List<ObjectDing> data, int progress) {
            }
        });
    }

    /** Server dings join the lists (a held copy takes the new content) and are saved. */
    void takeIn(List<ObjectDing> data) {
        if (data == null) {
            return;
        }
        List<ObjectDing> merged = new ArrayList<>();
        for (ObjectDing ding : data) {
            if (!DingChecks.isValidDing(ding)) {
                continue;
            }
            ObjectDing held = findDing(ding.getDingId());
            if (held != null) {
                held.updateFrom(ding);
                ding = held;
            }
            merged.add(ding);
        }
        dings.addToOrderlyOrOrderless(merged);
        cache.saveAll(merged);
    }

    private void finishLoad() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoadFinished();
            }
        });
    }

    void onLoadFinished() {
        loading = false;
        notifyDataChanged();
    }

    /** Loads saved dings into the lists until they hold limit dings or no saved one is left. */
    static void loadDingsUpTo(DingDataCenter center, int limit, AsyncCallback callback) {
        if (limit <= 0) {
            center.notifySuccess(callback, null);
            return;
        }
        List<ObjectDing> held = center.dings.getOrderlyAndOrderless();
        ObjectDing last = center.dings.isEmpty() ? null : center.dings.get(center.dings.size() - 1);
        List<ObjectDing> page = center.pageAfter(last, Math.min(limit, PAGE_SIZE), held);
        center.dings.addToOrderlyOrOrderless(page);
        if (page.size() < Math.min(limit, PAGE_SIZE) || limit <= PAGE_SIZE) {
            center.notifySuccess(callback, null);
        } else {
            loadDingsUpTo(center, limit - PAGE_SIZE, callback);
        }
    }

    /**
     * One page of saved dings beside the anchor: older ones (rangeType 0) or newer ones (1), at
     * most count. They join the lists; the callback gets them.
     */
    void loadDingPage(IDataDingProvider.DataSetType type, ObjectDing anchor, int rangeType, int count, boolean notify,
            AsyncCallback callback) {
        List<ObjectDing> page = rangeType == DingPaging.Range.FORWARD
                ? pageBefore(anchor, count) : pageAfter(anchor, count, dings.getOrderlyAndOrderless());
        dings.addToOrderlyOrOrderless(page);
        if (notify) {
            notifyDataChanged();
        }
        notifySuccess(callback, page);
    }

    /** The watchers of the set hear what the lists hold; the callback gets the dings in order. */
    void loadDingSet(IDataDingProvider.DataSetType type, AsyncCallback callback) {
        notifyDataChanged();
        notifySuccess(callback, new ArrayList<ObjectDing>(dings));
    }

    /** Saved dings not yet held, older than the anchor (all when there is none), newest first. */
    private List<ObjectDing> pageAfter(ObjectDing anchor, int count, List<ObjectDing> held) {
        List<ObjectDing> saved = cache.snapshot();
        Collections.sort(saved);
        List<ObjectDing> page = new ArrayList<>();
        for (ObjectDing ding : saved) {
            if (page.size() >= count) {
                break;
            }
            if (!held.contains(ding) && (anchor == null || ding.compareTo(anchor) > 0)) {
                page.add(ding);
            }
        }
        return page;
    }

    /** Saved dings newer than the anchor, the nearest first. */
    private List<ObjectDing> pageBefore(ObjectDing anchor, int count) {
        List<ObjectDing> saved = cache.snapshot();
        Collections.sort(saved);
        Collections.reverse(saved);
        List<ObjectDing> page = new ArrayList<>();
        for (ObjectDing ding : saved) {
            if (page.size() >= count) {
                break;
            }
            if (anchor != null && ding.compareTo(anchor) < 0) {
                page.add(ding);
            }
        }
        return page;
    }
}
