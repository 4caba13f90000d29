package unnamed;

/** A visitor of elements; BaseElementVisitor and EmptyVisitor implement it. */
public interface Visitor {
}
