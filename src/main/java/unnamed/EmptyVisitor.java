/*
 * Shared visitor with no state; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

public final class EmptyVisitor extends BaseElementVisitor {
    public static final EmptyVisitor INSTANCE = new EmptyVisitor();

    private EmptyVisitor()
    {
    }
}
