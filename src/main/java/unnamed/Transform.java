package unnamed;

/** Turns a value of F into a value of T. */
public interface Transform<F, T> {
    T apply(F input);
}
