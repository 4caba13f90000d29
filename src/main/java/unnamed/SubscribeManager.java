/*
 * Keeps the mail service's content subscriptions in memory and changes them through CMailIService.
 * Each load replaces the whole list under this object's lock and then hands this manager to a
 * callback. A subscribe or unsubscribe goes to the back end, and the item's status changes only
 * once the back end accepts it. There are two callbacks: the one from setCallback, and the one
 * from loadData. unsubscribe prefers the loadData one, and after an accepted change the
 * setCallback one is also told when it differs.
 */
package unnamed;

import com.alibaba.alimei.idl.model.SubscribeStatusEnum;
import com.alibaba.alimei.idl.service.CMailIService;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail service's content subscriptions, loaded from the back end: all of them, and the ones
 * that the user subscribes to. A change is sent to the back end; when it is accepted, the screens
 * that listen are told.
 */
public class SubscribeManager {
    /**
     * Guarded by this object's monitor: the readers and the load's replacement all lock it, so no
     * reader sees a half-filled list.
     */
    private final List<SubscribeItem> items = new ArrayList<>();
    private AsyncCallback callback;
    /**
     * The callback from the latest loadData call; unsubscribe reports to it first, falling back to
     * the setCallback one when none was given.
     */
    private AsyncCallback<SubscribeManager> loadCallback;

    /** Told with this manager after each load and accepted change. */
    public void setCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns a new list each time, so callers can iterate it while a load clears and refills the
     * field; the SubscribeItem objects themselves are shared.
     */
    public synchronized List<SubscribeItem> getItems() {
        return new ArrayList<>(items);
    }

    /** The subscriptions that are on. */
    public synchronized List<SubscribeItem> getSubscribeItems() {
        // Filters on each call rather than caching, so the result reflects status changes made by
        // subscribe and unsubscribe since the last load.
        List<SubscribeItem> on = new ArrayList<>();
        for (SubscribeItem item : items) {
            if (item.status == SubscribeStatusEnum.SUB_STATUS_ON) {
                on.add(item);
            }
        }
        return on;
    }

    /**
     * Reloads for whoever set a callback with setCallback, without touching loadCallback.
     */
    public void refresh() {
        load(callback);
    }

    /**
     * Stored before loading so that a later unsubscribe reports to the same screen.
     */
    public void loadData(AsyncCallback<SubscribeManager> callback) {
        this.loadCallback = callback;
        load(callback);
    }

    /**
     * The target is fixed when the request starts; a callback set while the request is in flight
     * does not receive this result.
     */
    private void load(final AsyncCallback target) {
        ServiceLocator.getService(CMailIService.class).listContentSubscriptions(new LoadListener<List<SubscribeItem>>() {
            @Override
            public void onLoadSuccess(List<SubscribeItem> result) {
                // A null result empties the list rather than keeping the old entries.
                synchronized (SubscribeManager.this) {
                    items.clear();
                    if (result != null) {
                        items.addAll(result);
                    }
                }
                // Called outside the lock, so a callback that reads getItems cannot deadlock
                // against this block.
                tell(target);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // A failed load leaves the previous items in place; only the target hears of it.
                if (target != null) {
                    target.onException(code, reason);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void tell(AsyncCallback target) {
        if (target != null) {
            target.onDataReceived(this);
        }
    }

    public void subscribe(SubscribeItem item) {
        change(item, SubscribeStatusEnum.SUB_STATUS_ON, callback);
    }

    public void unsubscribe(SubscribeItem item) {
        // Example: with loadData(a) and setCallback(b), an accepted unsubscribe tells a and then
        // b; with no loadData call it tells only b.
        change(item, SubscribeStatusEnum.SUB_STATUS_OFF, loadCallback != null ? loadCallback : callback);
    }

    private void change(final SubscribeItem item, final SubscribeStatusEnum status, final AsyncCallback target) {
        if (item == null) {
            return;
        }
        // The status is sent as its enum ordinal.
        ServiceLocator.getService(CMailIService.class).updateContentSubscription(item.id, status.ordinal(), new LoadListener<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean accepted) {
                // A null or false answer counts as a refusal, leaving item.status unchanged.
                if (Boolean.TRUE.equals(accepted)) {
                    item.status = status;
                    tell(target);
                    // Prevents the same callback from being told twice when the target already is
                    // the setCallback one, as with every subscribe.
                    if (target != callback) {
                        tell(callback);
                    }
                } else if (target != null) {
                    // A refusal carries no reason text, and only the target hears of it.
                    target.onException("SUBSCRIBE_REFUSED", null);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (target != null) {
                    target.onException(code, reason);
                }
            }
        });
    }
}
