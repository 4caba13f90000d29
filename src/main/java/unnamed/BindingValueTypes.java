package unnamed;

/** How a value an expression binding hands to a view is read. */
public final class BindingValueTypes {
    private BindingValueTypes() {
    }

    /** A number (a size, alpha or angle) or a colour. */
    public enum ValueType {
        NUMBER, COLOR
    }
}
