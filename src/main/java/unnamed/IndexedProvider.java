/*
 * Supplies a value for a given int index through provideAt.
 */
package unnamed;

public interface IndexedProvider<R> {
    R provideAt(int index);
}
