package unnamed;

/**
 * The IM event manager's bus: a posted event goes to the app's event center, whose listeners
 * registered for every action hear it on the main thread.
 */
public final class EventBus {
    public void post(EventCenter.EventMessage event) {
        EventCenter.getInstance().post(event);
    }
}
