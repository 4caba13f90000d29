/*
 * Returns a NodeIterator that walks nodes in preorder, starting from the given node.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterators {

	public static Iterator<Node> iterator(Node node) {
		return new NodeIterator(node);
	}
}
