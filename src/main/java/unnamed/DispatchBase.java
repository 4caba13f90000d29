/*
 * Gives subclasses two shared static lock objects and requires an index-based dispatch taking
 * variable arguments.
 */
package unnamed;

public abstract class DispatchBase
{
    static protected final Object lockOne = new Object();
    static protected final Object lockTwo = new Object();
    abstract protected Object dispatch(final int index, final Object... args);
}
