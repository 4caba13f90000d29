package unnamed;

/** Run after the anchor's screen closes while the live goes on: the live's float view comes up. */
public final class LiveSession$1 implements Runnable {
    final LiveSession session;

    public LiveSession$1(LiveSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.showFloatView();
    }
}
