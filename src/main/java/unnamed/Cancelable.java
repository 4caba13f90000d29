package unnamed;

/** A started request that can be cancelled. */
public interface Cancelable {
    void cancel();
}
