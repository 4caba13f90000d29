/*
 * Runnable that, when run, hands one batch of notices to each listener of the dispatcher that
 * implements NoticeCallback and skips all others, reading the dispatcher's listener set directly.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.List;

final class ListenerBatchNotifier implements Runnable {
    final CircleNoticeDispatcher dispatcher;

    final List notices;

    ListenerBatchNotifier(CircleNoticeDispatcher dispatcher, List notices) {
        this.dispatcher = dispatcher;
        this.notices = notices;
    }

    @Override
    public void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        for (final UnreadListener listener : dispatcher.listeners) {
            if (listener instanceof NoticeCallback) {
                ((NoticeCallback) listener).onNoticesLoaded(notices);
            }
        }
    }
}
