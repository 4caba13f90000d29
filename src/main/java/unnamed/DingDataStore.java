package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ding data's own worker thread, where store work runs in order, and the screens that watch
 * the ding lists: they hear each change on the main thread.
 */
public class DingDataStore {
    private static HandlerThread sThread;
    private final Handler worker;
    private final Map<IDataDingProvider.DataSetType, List<ObjectDing.DataSetListener>> observers = new ConcurrentHashMap<>();
    /** The watchers of every ding list, told of each change whatever its set. */
    public final ObserverList<ObserverList.DataSetObserver> dataListeners = new ObserverList<>();

    public DingDataStore() {
        synchronized (DingDataStore.class) {
            if (sThread == null) {
                sThread = new HandlerThread("DingDataStore");
                sThread.start();
            }
        }
        worker = new Handler(sThread.getLooper());
    }

    /** Runs the work on the store's thread, after the work posted before it. */
    public void post(Runnable work) {
        worker.post(work);
    }

    public void addObserver(IDataDingProvider.DataSetType type, ObjectDing.DataSetListener listener) {
        if (type == null || listener == null) {
            return;
        }
        List<ObjectDing.DataSetListener> list = observers.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeObserver(IDataDingProvider.DataSetType type, ObjectDing.DataSetListener listener) {
        List<ObjectDing.DataSetListener> list = type == null ? null : observers.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Tells the watchers of the set its dings, on the main thread. */
    public void notifyDataSetChanged(final IDataDingProvider.DataSetType type, final List<ObjectDing> orderly,
            final List<ObjectDing> orderless) {
        final List<ObjectDing.DataSetListener> list = observers.get(type);
        if ((list == null || list.isEmpty()) && dataListeners.isEmpty()) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    for (ObjectDing.DataSetListener listener : list) {
                        listener.onDataSetChanged(orderly, orderless);
                    }
                }
                for (ObjectDing.DataSetListener listener : dataListeners) {
                    listener.onDataSetChanged(orderly, orderless);
                }
            }
        });
    }
}
