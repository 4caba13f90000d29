package unnamed;

/**
 * The plug-in handler of EventHandlerManager's chain: no plug-in handles events in this app, so it
 * passes each one on (lockOne) to the next handler.
 */
public final class PluginEventHandler extends DispatchBase {
    @Override
    protected Object dispatch(int index, Object... args) {
        return lockOne;
    }
}
