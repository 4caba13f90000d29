package unnamed;

/**
 * The first handler of EventHandlerManager's chain: it handles no event itself and passes each one on
 * (lockOne) to the next handler.
 */
public final class DefaultEventHandler extends DispatchBase {
    @Override
    protected Object dispatch(int index, Object... args) {
        return lockOne;
    }
}
