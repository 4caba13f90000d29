package unnamed;

/** A flag with its text and whether it is enabled, as the back end's three-field answer gives them. */
public final class BoolStringBoolObject {
    public final boolean flag;
    public final String text;
    public final boolean enabled;

    public BoolStringBoolObject(boolean flag, String text, boolean enabled) {
        this.flag = flag;
        this.text = text;
        this.enabled = enabled;
    }
}
