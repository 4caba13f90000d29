/*
 * Predicate deciding whether a given TextAction matches some condition.
 */
package unnamed;

public interface TextFilter {

    boolean matches(TextAction textAction);

}
