/*
 * Memberless abstract Visitor implementation that EmptyVisitor extends.
 */
package unnamed;

public abstract class BaseElementVisitor implements Visitor {

}
