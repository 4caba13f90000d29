/*
 * Creates and adopts nodes, gives the root element, and supplies factories by type.
 */
package unnamed;

public interface Document {

    <T extends Node> T createNode(Class<T> clazz);

    <T extends Node> T adoptNode(T node);

    Element getDocumentElement();

    <T> T getFactory(Class<T> type);
}
