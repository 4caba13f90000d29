/*
 * Function taking an int index plus one argument, returning a result.
 */
package unnamed;

public interface IndexedBiFunction<U, R> {
    R apply(int index, U u);
}
