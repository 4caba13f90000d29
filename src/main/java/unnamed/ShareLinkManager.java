/*
 * Holds one process-wide copy of the loaded share links and a selection kept among them. setLinks
 * replaces the list and drops picked links that are no longer present, getLinks returns a sorted
 * copy, and removeLinks takes deleted links out of both lists. Selection changes notify the
 * ListDataSource listeners after the lock is released, so listener code never runs while this
 * object's monitor is held.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The user's share links as last loaded, and the ones picked for deletion. */
public final class ShareLinkManager extends ListDataSource<SpaceLinkShareModel> {
    private static final ShareLinkManager INSTANCE = new ShareLinkManager();

    private final List<SpaceLinkShareModel> links = new ArrayList<SpaceLinkShareModel>();
    private final List<SpaceLinkShareModel> selected = new ArrayList<SpaceLinkShareModel>();

    private ShareLinkManager() {
    }

    public static ShareLinkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setLinks(List<SpaceLinkShareModel> loaded) {
        links.clear();
        if (loaded != null) {
            links.addAll(loaded);
        }
        // retainAll compares by the model's equals; a picked link missing from the new load is
        // dropped silently, with no listener notification.
        selected.retainAll(links);
    }

    /** The links in the order asked for: 10 by name, else newest expiry first. */
    public synchronized List<SpaceLinkShareModel> getLinks(final int typeSort) {
        // Sorting a copy leaves the stored order as loaded and lets the caller keep using the list
        // after the lock is released.
        List<SpaceLinkShareModel> sorted = new ArrayList<SpaceLinkShareModel>(links);
        Collections.sort(sorted, new Comparator<SpaceLinkShareModel>() {
            @Override
            public int compare(SpaceLinkShareModel a, SpaceLinkShareModel b) {
                // Any value other than 10 sorts by expiry, latest first: expiries 5 and 9 come out
                // as 9, 5. Null names compare as empty strings, so they sort ahead of named links.
                if (typeSort == 10) {
                    String x = a.getShareName() == null ? "" : a.getShareName();
                    String y = b.getShareName() == null ? "" : b.getShareName();
                    return x.compareToIgnoreCase(y);
                }
                return Long.compare(b.getExpireTime(), a.getExpireTime());
            }
        });
        return sorted;
    }

    public synchronized void removeLinks(List<SpaceLinkShareModel> removed) {
        links.removeAll(removed);
        selected.removeAll(removed);
    }

    public void markSelected(SpaceLinkShareModel model) {
        synchronized (this) {
            if (model == null || selected.contains(model)) {
                return;
            }
            selected.add(model);
        }
        // A null or already picked model returned inside the lock, so listeners hear only real
        // additions, once each.
        notifyAdded(model);
    }

    public void unmarkSelected(SpaceLinkShareModel model) {
        synchronized (this) {
            if (!selected.remove(model)) {
                return;
            }
        }
        notifyRemoved(model);
    }

    public synchronized boolean isSelected(SpaceLinkShareModel model) {
        return selected.contains(model);
    }

    public synchronized int getSelectedCount() {
        return selected.size();
    }

    public synchronized List<SpaceLinkShareModel> getSelected() {
        return new ArrayList<SpaceLinkShareModel>(selected);
    }

    /** Lets go of the whole selection. */
    public void clear() {
        synchronized (this) {
            selected.clear();
        }
        // Listeners are told of a change even when the selection was already empty.
        notifyChanged();
    }
}
