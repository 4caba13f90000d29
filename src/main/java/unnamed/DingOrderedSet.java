package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The dings that the data center holds: those kept in order (newest first) in this list, and the
 * others, in the order they came, beside it. A ding is in one of the two at most.
 */
public class DingOrderedSet extends ArrayList<ObjectDing> {
    private final List<ObjectDing> orderless = new ArrayList<>();

    /** The dings in order, then the others. */
    public synchronized List<ObjectDing> getOrderlyAndOrderless() {
        List<ObjectDing> all = new ArrayList<>(this);
        all.addAll(orderless);
        return all;
    }

    public synchronized List<ObjectDing> getOrderless() {
        return new ArrayList<>(orderless);
    }

    /** Adds each ding (or replaces the held copy with the same id): sorted ones go in order. */
    public synchronized void addToOrderlyOrOrderless(List<ObjectDing> dings) {
        if (dings == null) {
            return;
        }
        for (ObjectDing ding : dings) {
            if (ding == null) {
                continue;
            }
            remove(ding);
            orderless.remove(ding);
            if (DingChecks.needsOrderly(ding)) {
                add(ding);
            } else {
                orderless.add(ding);
            }
        }
        Collections.sort(this);
    }

    public synchronized ObjectDing findInOrderlyAndOrderless(String dingId) {
        if (dingId == null) {
            return null;
        }
        for (ObjectDing ding : getOrderlyAndOrderless()) {
            if (dingId.equals(ding.getDingId())) {
                return ding;
            }
        }
        return null;
    }

    @Override
    public synchronized boolean removeAll(Collection<?> dings) {
        boolean orderlessChanged = orderless.removeAll(dings);
        return super.removeAll(dings) | orderlessChanged;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        orderless.clear();
    }
}
