/*
 * Holds ObjectDing copies keyed by their string id, in insertion order, and applies single-field
 * state changes to them. saveAll stores copy() results, and loadDings and snapshot hand out copy()
 * results rather than the stored objects. Every setter looks the ding up by id and does nothing
 * when it is absent. All map access goes through methods locked on the cache, either directly or
 * through a synchronized overload, so a change and a page read never interleave.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of the dings that this device knows, by ding id: the saved copies that the data
 * center pages from, and the states that pushes and the user's actions change. A change for a
 * ding that is not kept changes nothing. It keeps copies of its own, as a store does: a ding is
 * saved and read back as a copy, so the dings the screens hold change only when they are told to.
 */
public class DingStateCache {
    /**
     * Keyed by getDingId(); the LinkedHashMap gives snapshot the first-save order, and saving an
     * id again keeps that id's original place.
     */
    private final Map<String, ObjectDing> dings = new LinkedHashMap<>();

    /**
     * A null id gives null without a lookup, so every setter treats it as a ding that is not kept.
     */
    private synchronized ObjectDing get(String dingId) {
        return dingId == null ? null : dings.get(dingId);
    }

    /**
     * A long id is matched by its decimal text, for example 42 looks up "42".
     */
    private ObjectDing get(long dingId) {
        return get(String.valueOf(dingId));
    }

    /** Saves the dings (a saved copy with the same id is replaced). */
    public synchronized void saveAll(Collection<ObjectDing> list) {
        if (list == null) {
            return;
        }
        for (ObjectDing ding : list) {
            // Null entries and dings without an id are skipped, not failed, so the rest of the
            // batch is still saved.
            if (ding != null && ding.getDingId() != null) {
                dings.put(ding.getDingId(), ding.copy());
            }
        }
    }

    /** The saved dings among the ids, in the ids' order, from offset on, at most limit (0: all). */
    public synchronized List<ObjectDing> loadDings(List<String> dingIds, int offset, int limit) {
        List<ObjectDing> found = new ArrayList<>();
        if (dingIds == null) {
            return found;
        }
        // Ids that are not saved are dropped before paging, so offset and limit count found dings,
        // not requested ids.
        for (String id : dingIds) {
            ObjectDing ding = dings.get(id);
            if (ding != null) {
                found.add(ding.copy());
            }
        }
        // The offset is clamped to 0..found.size(). For example, with 5 found, offset 3 and limit
        // 4: from is 3 and to is min(7,5)=5, giving two dings; offset 9 gives an empty list.
        int from = Math.min(Math.max(offset, 0), found.size());
        int to = limit > 0 ? Math.min(from + limit, found.size()) : found.size();
        // The sub-list is copied so that the result is no longer backed by found.
        return new ArrayList<>(found.subList(from, to));
    }

    /** All saved dings. */
    public synchronized List<ObjectDing> snapshot() {
        // The copies come out in map order.
        List<ObjectDing> copies = new ArrayList<>();
        for (ObjectDing ding : dings.values()) {
            copies.add(ding.copy());
        }
        return copies;
    }

    public synchronized int size() {
        return dings.size();
    }

    public synchronized void clear() {
        dings.clear();
    }

    public synchronized void removeAll(Collection<Long> dingIds) {
        if (dingIds != null) {
            for (Long id : dingIds) {
                // Each id becomes a string to match the keys; ids that are not kept are ignored.
                dings.remove(String.valueOf(id));
            }
        }
    }

    /**
     * Like every setter here, it changes only the stored copy; dings already handed out keep their
     * old state until they are loaded again.
     */
    public synchronized void setConfirmationStatus(String dingId, ObjectDing.ConfirmationStatus status) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setConfirmationStatus(status);
        }
    }

    public synchronized void setConfirmed(String dingId, boolean confirmed) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setConfirmed(confirmed);
        }
    }

    public synchronized void setOperationStatus(String dingId, int status) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setOperationStatusCode(status);
        }
    }

    /**
     * Not synchronized itself; the String overload it calls takes the lock.
     */
    public void setOperationStatus(long dingId, int status) {
        setOperationStatus(String.valueOf(dingId), status);
    }

    /**
     * Each id takes the lock separately, so a reader may see only part of the batch applied.
     */
    public void setOperationStatusInBatch(List<Long> dingIds, int status) {
        if (dingIds != null) {
            for (Long id : dingIds) {
                setOperationStatus(String.valueOf(id), status);
            }
        }
    }

    public synchronized void setFinishStatus(long dingId, int status, long time) {
        // The invitation, send and finish setters map their int codes through the enums' valueOf
        // before storing them; the other setters store their values as given.
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setFinishStatus(ObjectDing.FinishStatus.valueOf(status));
        }
    }

    public synchronized void setOtherStatus(long dingId, int status, long time) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setOtherFinishStatus(ObjectDing.FinishStatus.valueOf(status));
        }
    }

    public synchronized void setDingStatus(long dingId, int status) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setDingStatus(status);
        }
    }

    public synchronized void setUnconfirmedCount(String dingId, int count) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setUnconfirmedCount(count);
        }
    }

    public synchronized void setSentStatus(String dingId, ObjectDingSent.StatusDing status) {
        ObjectDing ding = get(dingId);
        // Only a sent ding has a status tracker, so a received ding with this id is left as it is.
        if (ding instanceof ObjectDingSent) {
            ((ObjectDingSent) ding).statusTracker.updateStatus(status, false);
        }
    }

    public synchronized void setCreatorUid(String dingId, long uid) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setCreatorUid(uid);
        }
    }

    public synchronized void setOwnerUid(String dingId, long uid) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setOwnerUid(uid);
        }
    }

    public synchronized void setReceiverUids(String dingId, List<Long> uids) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setReceiverUids(uids);
        }
    }

    public synchronized void setExtra(String dingId, String extra) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setExtra(extra);
        }
    }

    public synchronized void setExtension(long dingId, Map<String, String> extension) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setExtension(extension);
        }
    }

    public synchronized void updateExtras(long dingId, Map<String, String> extras) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.updateExtras(extras);
        }
    }

    public synchronized void setTag(String dingId, int tag) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.tag = tag;
        }
    }

    public synchronized void setInvitationStatus(long dingId, int status) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setInvitationStatus(ObjectDing.InvitationStatus.valueOf(status));
        }
    }

    public synchronized void setFocusStatus(String dingId, boolean focused) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setFocused(focused);
        }
    }

    public synchronized void setSendStatus(String dingId, int status) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setSendStatus(ObjectDing.SendStatus.valueOf(status));
        }
    }

    public synchronized void setSubTaskCount(String dingId, int count) {
        ObjectDing ding = get(dingId);
        if (ding != null) {
            ding.setSubTaskCount(count);
        }
    }
}
