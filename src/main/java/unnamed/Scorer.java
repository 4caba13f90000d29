/*
 * Yields two int scores, primary and secondary, for any item.
 */
package unnamed;

public interface Scorer {
    int primaryScore(Object item);
    int secondaryScore(Object item);
}
