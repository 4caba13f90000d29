/*
 * Reference to a Node, returned as a drawing's mask.
 */
package unnamed;

public interface MaskReference<T extends Node> extends Reference<T> {

}
