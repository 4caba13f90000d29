package unnamed;

/**
 * Hears the SDK's events (registered with the EventCenter) and, as the IM sync channel's
 * listener, its sync events.
 */
public class SyncEventListener extends com.alibaba.wukong.sync.SyncEventListener implements EventCenter.EventListener {
    @Override
    public final void onEvent(EventCenter.EventMessage eventMessage) {
        if (eventMessage instanceof SyncEventMessage) {
            onEvent((SyncEventMessage) eventMessage);
        }
    }

    public void onEvent(SyncEventMessage eventMessage) {
    }
}
