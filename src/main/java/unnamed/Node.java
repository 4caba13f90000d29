/*
 * Tree node with DOM-style navigation over children, siblings and parent, plus appending,
 * removing, inserting, replacing and shallow or deep cloning.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface Node {

    NodeList<? extends Node> getChildNodes();

    Node getFirstChild();

	Node getLastChild();

    Node getNextSibling();

    Node getParentNode();

    void appendChild(@NonNull Node child);

    void removeChild(@NonNull Node child);

	Node insertBefore(Node insertion, Node child);

	Node replaceChild(@NonNull Node replacement, @NonNull Node child);

	Node cloneNode(boolean deep);

	boolean hasChildNodes();
}
