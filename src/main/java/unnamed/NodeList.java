/*
 * Iterable list of nodes with indexed access and a length.
 */
package unnamed;

public interface NodeList<T extends Node> extends Iterable<T> {
    T item(int i);

    int getLength();
}
