package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.concurrent.CopyOnWriteArrayList;

/** Observers that may be added and removed while they are told of a change. */
public class ObserverList<T> extends CopyOnWriteArrayList<T> {

    /** Hears the dings of every ding list after each change. */
    public interface DataSetObserver extends ObjectDing.DataSetListener {
    }
}
