package unnamed;

/**
 * Marks an interface as a back-end service of the IDL layer: its methods are remote calls that
 * answer through their callback. The service locator hands out the back end's implementation of
 * such an interface.
 */
public interface IdlService {
}
