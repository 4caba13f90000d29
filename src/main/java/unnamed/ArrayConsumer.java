package unnamed;

/**
 * Takes the arguments of a signalling acknowledgement.
 */
public interface ArrayConsumer {
    void call(Object[] args);
}
