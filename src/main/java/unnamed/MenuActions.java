package unnamed;

/** The actions of the message menu. */
public final class MenuActions {
    private MenuActions() {
    }

    public enum Type {
        REPLY
    }
}
