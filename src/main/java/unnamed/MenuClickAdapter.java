package unnamed;

/** Answers a number-type query with the call type the user chose, and ends the query. */
public final class MenuClickAdapter {
    private final QuickCallManager manager;
    private final AsyncCallback<Integer> callback;

    public MenuClickAdapter(QuickCallManager manager, AsyncCallback<Integer> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onMenuClick(int callType) {
        manager.started = false;
        callback.onDataReceived(callType);
    }

    public void onCancel() {
        manager.started = false;
        callback.onException("canceled", "");
    }
}
