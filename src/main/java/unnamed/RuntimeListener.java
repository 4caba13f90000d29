package unnamed;

/**
 * The listener a host hands to a runtime fragment (BaseRuntimeFragment.setListener) for the
 * fragment's page events.
 */
public interface RuntimeListener {
}
