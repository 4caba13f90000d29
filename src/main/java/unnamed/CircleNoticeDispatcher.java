/*
 * Keeps a set of unread listeners for one bizType and pushes change events to them through
 * MainHandler, while subclasses supply the current bizIds through getBizIds. The repository is
 * looked up once, in the constructor, from CircleApiManager by bizType.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.HashSet;
import java.util.Set;

public abstract class CircleNoticeDispatcher {
    protected int bizType;
    protected CirclePostRepository repository;

    /**
     * A HashSet, so adding the same listener twice keeps one entry. It is package-private so
     * ListenerBatchNotifier can iterate it.
     */
    final Set<UnreadListener> listeners = new HashSet<UnreadListener>();


    public CircleNoticeDispatcher(int bizType) {
        this.bizType = bizType;
        this.repository = CircleApiManager.getInstance().getRepository(bizType);
    }

    /**
     * The loop runs later, when MainHandler runs the posted task, so it reaches the listeners
     * present at that time. UnreadCallback listeners receive the mention flag; plain listeners get
     * only the bizId.
     */
    public final void notifyListeners(final String bizId, final boolean mention) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                for (final UnreadListener listener : listeners) {
                    if (listener instanceof UnreadCallback) {
                        ((UnreadCallback) listener).onUnreadChanged(bizId, mention);
                    } else {
                        listener.onBizChanged(bizId);
                    }
                }
            }
        });
    }

    /**
     * A null listener is ignored. With immediate set, a posted task replays every bizId from
     * getBizIds to just this listener with mention false, and a null set sends nothing.
     */
    public final void addListener(final UnreadListener listener, boolean immediate) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (listener != null) {
            this.listeners.add(listener);
            if (immediate) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (getBizIds() != null)
                            for (String bizId : getBizIds()) {
                                if (listener instanceof UnreadCallback) {
                                    ((UnreadCallback) listener).onUnreadChanged(bizId, false);
                                } else {
                                    listener.onBizChanged(bizId);
                                }
                            }
                    }
                });
            }
        }
    }

    public final void removeListener(UnreadListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public abstract Set<String> getBizIds();
}
