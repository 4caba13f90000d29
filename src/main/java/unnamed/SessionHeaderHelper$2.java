package unnamed;

/** Refreshes the conversation tab's title (after the unread count or the list changed). */
public final class SessionHeaderHelper$2 implements Runnable {
    final SessionHeaderHelper helper;

    public SessionHeaderHelper$2(SessionHeaderHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        this.helper.refresh();
    }
}
